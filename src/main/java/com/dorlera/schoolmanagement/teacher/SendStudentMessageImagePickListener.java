/*
 * Handles the image option of an attachment dialog on SendStudentMessageActivity. It starts an
 * image picker, with the camera allowed, under request code 256, capped at the free attachment
 * slots. With no free slot it shows a limit message and returns early. The dialog is dismissed on
 * both paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendStudentMessageImagePickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    SendStudentMessageImagePickListener(SendStudentMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // With codeIndex 5 and 1 path, MaxNumber is 4; at 0 or below, only the limit message shows.
        int remainingCount = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingCount <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", remainingCount);
        activity.startActivityForResult(intent, 256);
        dialog.dismiss();
    }
}
