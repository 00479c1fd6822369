/*
 * Handles the attach click in the group message dialog: hides the dialog, then opens audio
 * recording only while the attachment count is below SchoolCodes.codeIndex.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendGroupAttachListener implements View.OnClickListener {

    final SendGroupMessageActivity activity;
    final Dialog dialog;

    SendGroupAttachListener(SendGroupMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // hide keeps the dialog object, unlike dismiss.
        dialog.hide();
        // For example, a limit of 5 with 3 stored paths gives Remaining 2 and recording opens; at
        // 5 or more the limit message shows.
        int Remaining = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (Remaining > 0) {
            activity.showAudioRecordDialog();
        } else
            activity.dialogUtility.showMessage("Maximum attachment" +
                    " limit");
    }
}
