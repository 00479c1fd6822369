/*
 * Starts the camera to capture a photo into a new file while editing an assignment, provided
 * attachment room is left and some app can handle the capture intent; otherwise it shows a limit
 * message or does nothing. The file is handed to the camera as a FileProvider URI. The dialog is
 * hidden first and dismissed on every exit.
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

class EditAssignmentCameraClickListener implements View.OnClickListener {
    final EditAssignmentActivity activity;
    final Dialog dialog;

    EditAssignmentCameraClickListener(EditAssignmentActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        if (SchoolCodes.codeIndex - activity.attachmentPaths.size() > 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, nothing starts and the dialog is simply
            // dismissed at the end.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                File imageFile = null;
                try {
                    imageFile = activity.createImageFile();
                } catch (IOException ex) {
                    // The dialog is dismissed here because the return skips the dismiss at the end
                    // of the method.
                    dialog.dismiss();
                    activity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }

                if (imageFile != null) {
                    // The authority is the app's package name plus .provider, and it must match
                    // the FileProvider declared for this app.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The camera writes the image to photoURI, and the result returns under
                    // request code 511.
                    activity.startActivityForResult(intent, 511);
                }
            }
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
