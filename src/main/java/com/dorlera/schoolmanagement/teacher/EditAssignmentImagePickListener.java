/*
 * Handles the image option of an attachment dialog on EditAssignmentActivity. When the attachment
 * list has room, it starts an image picker under request code 256 with the camera allowed, capped
 * at the number of free slots. Otherwise it shows a limit message. The dialog is dismissed on both
 * paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class EditAssignmentImagePickListener implements View.OnClickListener {
    final EditAssignmentActivity activity;
    final Dialog dialog;

    EditAssignmentImagePickListener(EditAssignmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // With codeIndex 5 and 3 attachments, the picker may return at most 2 images. With 5
        // attachments the count is 0 and only the message shows.
        int remainingCount = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingCount > 0) {
            Intent intent = new Intent(activity, ImagePickActivity.class);
            intent.putExtra("IsNeedCamera", true);
            intent.putExtra("MaxNumber", remainingCount);
            activity.startActivityForResult(intent, 256);
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
