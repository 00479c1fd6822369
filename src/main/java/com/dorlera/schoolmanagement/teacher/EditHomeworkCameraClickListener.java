/*
 * Camera option of EditHomeworkActivity's attachment dialog. While attachment slots remain, it
 * asks the activity for a new image file, wraps it in a FileProvider URI and launches the system
 * camera with request code 511 to write the photo there. With no slot left it shows an alert
 * instead. Every path, including a failed file creation, ends by dismissing the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class EditHomeworkCameraClickListener implements android.view.View.OnClickListener {
    final EditHomeworkActivity activity;
    final Dialog dialog;

    EditHomeworkCameraClickListener(EditHomeworkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Slots are SchoolCodes.codeIndex minus attachmentPaths.size(), the same rule the other
        // pickers use.
        if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // With no app that can handle the capture intent, nothing is launched and the dialog
            // is simply dismissed.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                File file;
                try {
                    file = activity.createImageFile();
                } catch (IOException e) {
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (file != null) {
                    // The authority is the package name plus ".provider"; it must match the
                    // FileProvider the app declares, or getUriForFile throws.
                    intent.putExtra("output",
                                    FileProvider.getUriForFile(activity, (new StringBuilder()).append(activity.getApplicationContext().getPackageName()).append(".provider").toString(), file));
                    activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            activity.dialogUtility.showAlert("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
