/*
 * On any click, calls saveHomework() on the edit homework activity, no matter which view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkResetClickListener implements View.OnClickListener {
    final EditHomeworkActivity_ activity;

    EditHomeworkResetClickListener(EditHomeworkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveHomework();
    }
}
