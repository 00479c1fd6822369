/*
 * Opens the attachment choices on the teacher message screen when its view is clicked. The
 * listener holds nothing but the activity reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendTeacherMessageAltClickListener implements View.OnClickListener {
    final SendTeacherMessageActivity_ activity;

    SendTeacherMessageAltClickListener(SendTeacherMessageActivity_ activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click handler that calls the activity's showAttachmentDialog.
     */
    public void onClick(View view) {
        this.activity.showAttachmentDialog();
    }
}
