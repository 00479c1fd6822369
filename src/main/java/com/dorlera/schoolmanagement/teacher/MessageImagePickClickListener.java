/*
 * Opens the image picker from the attachment dialog of the message-to-school screen. It caps how
 * many images can be picked by the room left under SchoolCodes.codeIndex.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class MessageImagePickClickListener implements View.OnClickListener {

    private final NewMessageToSchoolActivity activity;
    private final Dialog dialog;

    MessageImagePickClickListener(NewMessageToSchoolActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Example: codeIndex 5 with two attachments gives 3, which is passed as MaxNumber; a
        // result of zero or less stops here with an alert.
        int maxNumber = SchoolCodes.codeIndex - activity.attachments.size();
        if (maxNumber <= 0) {
            activity.dialogUtility.showAlert("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent3 = new Intent(activity, ImagePickActivity.class);
        intent3.putExtra("MaxNumber", maxNumber);
        intent3.putExtra("IsNeedCamera", true);
        // The picked images come back to the activity's onActivityResult under request code 256;
        // the dialog is dismissed only after the picker is launched.
        activity.startActivityForResult(intent3, 256);
        dialog.dismiss();
    }
}
