/*
 * Starts the audio picker for NewHomeworkActivity, limited to the attachment slots still free.
 * When no slot is left it shows a limit message instead, and the dialog is hidden first either
 * way.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AudioPickClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;
    final Dialog dialog;

    AudioPickClickListener(NewHomeworkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();

        // Free slots are SchoolCodes.codeIndex minus the attachments held. With a cap of 5 and 2
        // held, the picker gets MaxNumber 3, and the activity's onActivityResult receives the
        // reply under request code 768.
        int codeIndex = SchoolCodes.codeIndex - activity.attachmentPaths.size();

        if (codeIndex > 0) {

            Intent intent = new Intent(activity, AudioPickActivity.class);
            intent.putExtra("MaxNumber", codeIndex);
            activity.startActivityForResult(intent, 768);
        } else {

            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
    }
}
