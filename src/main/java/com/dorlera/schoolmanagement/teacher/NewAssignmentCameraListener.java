/*
 * Handles the camera option of an attachment dialog on NewAssignmentActivity. When the attachment
 * list has room, it creates an image file and exposes it as a FileProvider content URI. It then
 * starts the camera app with request code 511 so the photo is written to that URI. When the list
 * is full, it shows a limit message instead.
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

class NewAssignmentCameraListener implements View.OnClickListener {
    final NewAssignmentActivity activity;
    final Dialog dialog;

    NewAssignmentCameraListener(NewAssignmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // With codeIndex 5 and 5 attachments, remainingCount is 0, so no camera is started.
        int remainingCount = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingCount > 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app handles the capture intent, nothing starts and the dialog simply closes.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                    // Dismisses and returns here, so the trailing dismiss after the branches is
                    // not reached.
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (photoFile != null) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider configured for the app, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", photoFile);
                    intent.putExtra("output", photoURI);
                    activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
