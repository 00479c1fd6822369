/*
 * Click handler for the attachment chooser dialog. It launches the camera to capture a homework
 * image into a newly created file, or reports that no more attachments fit.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

import java.io.File;
import java.io.IOException;

class StudentHwImageCaptureClickListener implements android.view.View.OnClickListener {
    final StudentHwDetailsActivity hwDetailsActivity;
    final Dialog chooserDialog;

    StudentHwImageCaptureClickListener(final StudentHwDetailsActivity studentHwDetailsActivity, Dialog dialog) {
        this.hwDetailsActivity = studentHwDetailsActivity;
        this.chooserDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.chooserDialog.hide();
        // SchoolCodes.codeStep serves as the attachment limit. For example, with codeStep 5 and 5
        // paths already held, 5 - 5 = 0 fails the check and the limit message is shown.
        if (SchoolCodes.codeStep - this.hwDetailsActivity.attachmentPaths.size() > 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // If no app can handle the capture intent, nothing is launched and the dialog simply
            // closes.
            if (intent.resolveActivity(this.hwDetailsActivity.getPackageManager()) != null) {
                File file = null;
                try {
                    file = this.hwDetailsActivity.createImageFile();
                } catch (IOException e) {
                    this.chooserDialog.dismiss();
                    this.hwDetailsActivity.dialogUtility.showMessage("Unable to create image file");
                    return;
                }
                if (file != null) {
                    // The file is exposed through a FileProvider whose authority is the package
                    // name plus ".provider", and the camera writes into it; the result returns
                    // under request code 511.
                    intent.putExtra("output", FileProvider.getUriForFile(this.hwDetailsActivity, this.hwDetailsActivity.getApplicationContext().getPackageName() + ".provider",file ));
                    this.hwDetailsActivity.startActivityForResult(intent, 511);
                }
            }
        } else {
            this.hwDetailsActivity.dialogUtility.showMessage("Maximum attachment limit");
        }
        // Reached on every path except a file-creation failure, which dismisses the dialog earlier
        // and returns.
        this.chooserDialog.dismiss();
    }
}
