/*
 * Click listener that calls showAttachmentChooser on the new-document activity it holds,
 * regardless of which view raised the click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewDocumentSubmitListener implements View.OnClickListener {
    final NewDocumentActivity_ activity;

    NewDocumentSubmitListener(NewDocumentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showAttachmentChooser();
    }
}
