package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

/**
 * Opens the audio recorder only while a free attachment slot remains.
 */
class NewAssignmentAttachmentClickListener implements View.OnClickListener {
    final NewAssignmentActivity activity;
    final Dialog dialog;

    NewAssignmentAttachmentClickListener(NewAssignmentActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // codeIndex 5 with 5 paths leaves 0, so the limit message shows.
        if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
            activity.showAudioRecorder();
            return;
        }
        activity.dialogUtility.showMessage("Maximum attachment limit");
    }
}
