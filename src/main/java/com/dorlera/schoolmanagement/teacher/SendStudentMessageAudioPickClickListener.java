/*
 * Opens an audio picker for a student message, capped at the number of attachment slots left, or
 * shows a limit message when none remain.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendStudentMessageAudioPickClickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    SendStudentMessageAudioPickClickListener(SendStudentMessageActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // For example, codeIndex 5 with 2 paths gives 3, and that value goes to the picker as its
        // MaxNumber extra.
        int remainingAttachment = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingAttachment > 0) {
            Intent intent = new Intent(activity, AudioPickActivity.class);
            intent.putExtra("MaxNumber", remainingAttachment);
            // The picker's result comes back to the activity's onActivityResult under request code
            // 768.
            activity.startActivityForResult(intent, 768);
            return;
        }
        activity.dialogUtility.showMessage("Maximum attachment limit");
    }
}
