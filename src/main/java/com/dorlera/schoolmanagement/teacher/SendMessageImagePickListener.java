/*
 * Opens ImagePickActivity from SendTeacherMessageActivity with camera capture allowed and a cap
 * equal to the free attachment slots under SchoolCodes.codeIndex. The result returns under request
 * code 256.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendMessageImagePickListener implements  View.OnClickListener {

    final SendTeacherMessageActivity activity;
    final Dialog dialog;

    SendMessageImagePickListener(SendTeacherMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.hide();
        int allowedCodes = SchoolCodes.codeIndex;
        // With a limit of 5 and 4 paths, 1 slot remains and is passed as MaxNumber; zero or less
        // shows the limit message and opens nothing.
        int remainingCodes = allowedCodes - activity.attachmentPaths.size();
        if (remainingCodes <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", remainingCodes);
        activity.startActivityForResult(intent, 256);
        dialog.dismiss();
    }
}
