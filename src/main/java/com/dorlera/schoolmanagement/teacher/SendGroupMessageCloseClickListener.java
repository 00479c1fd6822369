/*
 * Click listener that opens the attachment dialog on the group message screen through the
 * activity's showAttachmentDialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendGroupMessageCloseClickListener implements View.OnClickListener {
    final SendGroupMessageActivity_ activity;

    SendGroupMessageCloseClickListener(SendGroupMessageActivity_ sendGroupMessageActivity_) {
        this.activity = sendGroupMessageActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.showAttachmentDialog();
    }
}
