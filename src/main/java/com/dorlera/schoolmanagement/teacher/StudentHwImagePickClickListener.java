/*
 * Click handler for an image-pick option in a dialog: it hides the dialog, works out how many more
 * attachments StudentHwDetailsActivity may take, and either reports the limit or launches
 * ImagePickActivity with camera enabled and that maximum; the dialog is dismissed on both paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class StudentHwImagePickClickListener implements View.OnClickListener {

    final StudentHwDetailsActivity activity;
    final Dialog dialog;

    StudentHwImagePickClickListener(StudentHwDetailsActivity studentHwDetailsActivity, Dialog dialog) {
        this.activity = studentHwDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.hide();
        // Remaining slots are SchoolCodes.codeStep minus attachments already held; if codeStep
        // were 5 with 3 attachments, up to 2 images may be picked, and 0 or less stops here.
        int max = SchoolCodes.codeStep - this.activity.attachmentPaths.size();
        if (max <= 0) {
            this.activity.dialogUtility.showMessage("Maximum attachment limit");
            this.dialog.dismiss();
            return;
        }
        Intent intent = new Intent(this.activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", max);
        // Request code 256 identifies this pick when the result comes back to the activity's
        // onActivityResult.
        this.activity.startActivityForResult(intent, 256);
        this.dialog.dismiss();
    }
}
