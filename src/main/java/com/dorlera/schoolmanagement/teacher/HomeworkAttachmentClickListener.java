/*
 * Handles the attachment button in a dialog on the new homework screen. It hides the dialog, then
 * opens audio recording only while the attachment count is below SchoolCodes.codeIndex.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class HomeworkAttachmentClickListener implements View.OnClickListener {
    private final NewHomeworkActivity activity;
    private final Dialog dialog;

    HomeworkAttachmentClickListener(NewHomeworkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Example: with codeIndex 5 and four paths the difference is 1, so recording opens; at
        // five paths it is 0 and the limit message shows.
        if(SchoolCodes.codeIndex-activity.attachmentPaths.size()>0) {
            activity.showRecordAudioDialog();
        }else{
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
    }
}
