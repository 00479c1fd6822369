/*
 * Hides the dialog first, then opens the record-audio dialog if the homework still has room under
 * the SchoolCodes.codeIndex limit; otherwise it shows a limit message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AttachmentDialogClickListener implements View.OnClickListener {
    final EditHomeworkActivity binder;
    final Dialog dialog;

    AttachmentDialogClickListener(EditHomeworkActivity binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Room means codeIndex minus the current attachment count is positive. For example, with
        // codeIndex 3, two attachments give 1 and allow another, while three give 0 and show the
        // message.
        if ((SchoolCodes.codeIndex - binder.attachmentPaths.size()) > 0)
            binder.showRecordAudioDialog();
        else
            binder.dialogUtility.showMessage("Maximum attachment limit");
    }
}
