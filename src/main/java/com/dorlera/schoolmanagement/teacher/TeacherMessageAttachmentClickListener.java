/*
 * Handles the attachment button in a dialog on the teacher message screen. It hides the dialog,
 * then opens the audio dialog only while the attachment count is below SchoolCodes.codeIndex.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class TeacherMessageAttachmentClickListener implements View.OnClickListener {
    private final SendTeacherMessageActivity activity;
    private final Dialog dialog;

    TeacherMessageAttachmentClickListener(SendTeacherMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Example: with codeIndex 3 and three paths the difference is 0, so the limit message
        // shows instead of the audio dialog.
        if(SchoolCodes.codeIndex-activity.attachmentPaths.size()>0) {
            activity.showAudioDialog();
        }else{
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
    }
}
