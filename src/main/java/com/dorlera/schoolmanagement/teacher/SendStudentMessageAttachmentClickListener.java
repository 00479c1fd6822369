/*
 * Opens the audio recording dialog for a student message if attachment room is left, and otherwise
 * shows a limit message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendStudentMessageAttachmentClickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    SendStudentMessageAttachmentClickListener(SendStudentMessageActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        // The dialog is hidden first on both paths.
        dialog.hide();
        // Room is codeIndex minus the attached paths; if codeIndex were 5 with 5 paths, the
        // difference is 0 and recording is skipped.
        if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
            activity.showRecordAudioDialog();
            return;
        }
        activity.dialogUtility.showMessage("Maximum attachment limit");
    }
}
