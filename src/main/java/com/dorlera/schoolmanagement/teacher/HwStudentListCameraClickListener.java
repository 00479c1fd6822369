/*
 * Handles the camera option of an attachment dialog on the homework student list. While fewer
 * attachments exist than SchoolCodes.codeStep allows, it creates an image file and launches the
 * camera with a FileProvider URI under request code 511.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class HwStudentListCameraClickListener implements View.OnClickListener {
    final HwStudentListActivity activity;
    final Dialog dialog;

    HwStudentListCameraClickListener(HwStudentListActivity hwStudentListActivity, Dialog dialog2) {
        activity = hwStudentListActivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // There is room while codeStep exceeds the current count. With a limit of 5 and 5
        // attachments the difference is 0, so the limit message shows instead.
        if (SchoolCodes.codeStep - activity.attachmentPaths.size() > 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // If no app can handle the capture intent, nothing is launched, and the dialog is
            // still dismissed below.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                File file;
                try {
                    file = activity.createImageFile();
                } catch (IOException ex) {
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (file != null) {
                    // The output extra sends the camera's image to the created file through this
                    // package's .provider authority.
                    intent.putExtra("output", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));
                    activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
