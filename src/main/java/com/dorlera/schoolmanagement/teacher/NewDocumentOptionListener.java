/*
 * Click listener that calls submitDocument on the new-document activity given at construction; the
 * clicked view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewDocumentOptionListener implements View.OnClickListener {
    final NewDocumentActivity_ activity;

    NewDocumentOptionListener(NewDocumentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submitDocument();
    }
}
