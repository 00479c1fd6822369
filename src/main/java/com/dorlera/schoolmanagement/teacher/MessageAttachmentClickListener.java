/*
 * Hides the dialog, then opens the audio dialog while the message still has room under the
 * SchoolCodes.codeIndex limit; otherwise it shows a limit message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class MessageAttachmentClickListener implements View.OnClickListener {
    final NewMessageToSchoolActivity binder;
    final Dialog dialog;

    MessageAttachmentClickListener(NewMessageToSchoolActivity binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Room means codeIndex minus the attachment count is positive. For example, with codeIndex
        // 3, two attachments give 1 and allow another, while three give 0.
        if ((SchoolCodes.codeIndex - binder.attachments.size()) > 0)
            binder.showAudioDialog();
        else
            binder.dialogUtility.showMessage("Maximum attachment limit");
    }
}
