/*
 * Click handler for the camera choice in a dialog of SendGroupMessageActivity. It hides the dialog
 * and checks the attachment limit. It then asks the activity to create an empty image file and
 * starts an image-capture intent that writes into that file through a FileProvider URI under the
 * package's ".provider" authority. The result comes back to the activity with request code 511.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class CameraClickListener implements View.OnClickListener {
    final SendGroupMessageActivity activity;
    final Dialog dialog;

    CameraClickListener(SendGroupMessageActivity sendGroupMessageActivity, Dialog dialog2) {
        activity = sendGroupMessageActivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // SchoolCodes.codeIndex serves as the cap here, so capture goes ahead only while the
        // activity holds fewer paths than that number.
        if ((SchoolCodes.codeIndex - activity.attachmentPaths.size()) > 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // When no installed app handles the capture action, nothing starts and the dialog is
            // simply dismissed below.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException e) {
                    // If the file cannot be created, the dialog is dismissed here, the message is
                    // shown, and the method returns early before the intent is sent.
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (photoFile != null) {
                    intent.putExtra("output", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", photoFile));
                    activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        // Reached on every path except the file-creation failure, which has already dismissed the
        // dialog and returned.
        dialog.dismiss();
    }
}
