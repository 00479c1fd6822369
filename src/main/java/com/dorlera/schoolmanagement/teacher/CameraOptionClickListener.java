/*
 * Starts the camera from SendTeacherMessageActivity to capture one photo into a new file, unless
 * the SchoolCodes.codeIndex attachment limit is already reached. The camera app writes into that
 * file through a FileProvider URI, and the result returns under request code 511.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class CameraOptionClickListener implements View.OnClickListener {

    final SendTeacherMessageActivity activity;

    final Dialog dialog;

    CameraOptionClickListener(SendTeacherMessageActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.hide();
        int allowedCodes = SchoolCodes.codeIndex;
        // Free slots: a limit of 5 with 2 paths gives 3, while 5 paths gives 0 and leads to the
        // limit message.
        int remainingCodes = allowedCodes - activity.attachmentPaths.size();
        if (remainingCodes > 0){
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app handles image capture, nothing starts and the dialog is dismissed at the
            // end.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority is the package name plus ".provider", and it has to match the
                    // FileProvider declared for the app.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    activity.startActivityForResult(cameraIntent, 511);
                }
            }
        }else{
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
