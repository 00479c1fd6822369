/*
 * Opens the document update screen on each click by delegating to openUpdateDocument on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class DocumentDetailSecondClickListener implements View.OnClickListener {
    final DocumentDetailActivity_ activity;

    DocumentDetailSecondClickListener(DocumentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUpdateDocument();
    }
}
