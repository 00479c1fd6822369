/*
 * Handles the camera choice in the homework attachment dialog. If the attachment cap still has
 * room, it creates an image file and asks a camera app to write the photo there. The result comes
 * back to the activity under request code 511.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class CameraCaptureClickListener2 implements View.OnClickListener {
    private final NewHomeworkActivity activity;
    private final Dialog dialog;

    CameraCaptureClickListener2(NewHomeworkActivity newHomeworkActivity, Dialog dialog) {
        this.activity = newHomeworkActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        File photoFile;
        dialog.hide();
        // The room left under the cap must be positive before anything is launched.
        if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
            Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // resolveActivity returns null when no installed app can take the capture intent. In
            // that case nothing launches and the dialog is simply dismissed.
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                photoFile = null;
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                    // If no file can be made, the dialog is closed and a message is shown. The
                    // return skips the final dismiss.
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (photoFile != null) {
                    // The authority must match a FileProvider declared for this package. The
                    // camera app writes the full-size image to this URI rather than returning it.
                    takePictureIntent.putExtra("output", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", photoFile));
                    activity.startActivityForResult(takePictureIntent, 511);
                }
            }
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
