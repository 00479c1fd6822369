/*
 * Audio option of NewMessageToSchoolActivity's attachment dialog. It hides the dialog, then opens
 * AudioPickActivity limited to the free slots, or alerts that no slot is left.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.AudioPickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class NewMessageAudioClickListener implements android.view.View.OnClickListener {
    final NewMessageToSchoolActivity activity;
    final Dialog dialog;

    NewMessageAudioClickListener(NewMessageToSchoolActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Remaining slots are SchoolCodes.codeIndex minus the current attachments. Zero or fewer
        // shows an alert instead of the audio picker.
        int i = SchoolCodes.codeIndex - activity.attachments
            .size();
        if (i > 0) {
            Intent intent = new Intent(activity, AudioPickActivity.class);
            intent.putExtra("MaxNumber", i);
            // Request code 768 marks the audio result; with codeIndex 5 and 1 attachment,
            // MaxNumber is 4.
            activity.startActivityForResult(intent, 768);
            return;
        } else {
            activity.dialogUtility.showAlert("Maximum attachment limit");
            return;
        }
    }
}
