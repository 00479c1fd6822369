/*
 * Returns to the previous screen on any click by delegating to backToPrevious on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class DocumentDetailClickListener implements View.OnClickListener {
    final DocumentDetailActivity_ activity;

    DocumentDetailClickListener(DocumentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.backToPrevious();
    }
}
