/*
 * Finishes the folder-browser activity it was built with, through closeActivity, when the back
 * view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FolderDirActivity_ activity;

    BackClickListener(FolderDirActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.closeActivity();
    }
}
