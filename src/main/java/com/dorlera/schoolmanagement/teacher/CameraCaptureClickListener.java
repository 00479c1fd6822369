/*
 * Handles the camera choice of a dialog: while the attachment count is below
 * SchoolCodes.codeIndex, it creates an image file, exposes it through FileProvider and starts a
 * capture app that writes to it, with request code 511.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class CameraCaptureClickListener
        implements View.OnClickListener {
    final NewMessageToSchoolActivity activity;
    final Dialog dialog;

    CameraCaptureClickListener(NewMessageToSchoolActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.hide();
        // For example, codeIndex 3 with 3 attachments gives 0, so the limit alert shows instead.
        if (SchoolCodes.codeIndex - this.activity.attachments.size() > 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // When no app can handle the capture intent, nothing starts and the dialog is just
            // dismissed.
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                File imageFile;
                try {
                    imageFile = this.activity.createImageFile();
                } catch (IOException e) {
                    this.dialog.dismiss();
                    this.activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (imageFile != null) {
                    // The authority must match a FileProvider declared in the app for the package
                    // name plus ".provider", and the file must lie in one of its configured paths.
                    Uri imageUri = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".provider", imageFile);
                    intent.putExtra("output", imageUri);
                    this.activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            this.activity.dialogUtility.showAlert("Maximum attachment limit");
        }
        this.dialog.dismiss();
    }
}
