/*
 * Handles a tap in the homework editor's attachment dialog. It closes the dialog, then either
 * opens the image picker with the camera enabled or shows a limit message.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AttachmentPickListener implements View.OnClickListener {
    final Dialog dialog;
    final EditHomeworkActivity activity;

    AttachmentPickListener(EditHomeworkActivity act, Dialog dlg) {
        this.activity = act;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // SchoolCodes.codeIndex acts as the attachment cap here. With a cap of 5 and 3 paths
        // already attached, the picker may return at most 2 images, and at 0 or below the picker
        // is not opened.
        int remainingSlots = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingSlots > 0) {
            Intent intent3 = new Intent(activity, ImagePickActivity.class);
            intent3.putExtra("IsNeedCamera", true);
            intent3.putExtra("MaxNumber", remainingSlots);
            activity.startActivityForResult(intent3, 256);
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
