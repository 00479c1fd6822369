/*
 * Dialog button handler that opens an image picker, with the camera allowed, for adding
 * attachments on the homework student list screen, capped at the slots still free.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class HwStudentPickListener implements View.OnClickListener {
    final HwStudentListActivity activity;
    final Dialog dialog;

    HwStudentPickListener(HwStudentListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.hide();
        // Free slots are SchoolCodes.codeStep minus the attachments already held; with a limit of
        // 5 and 3 paths the picker allows 2, and at 0 or fewer only a message appears.
        int maxNumber = SchoolCodes.codeStep - this.activity.attachmentPaths.size();
        if (maxNumber <= 0) {
            this.activity.dialogUtility.showMessage("Maximum attachment limit");
            this.dialog.dismiss();
            return;
        }
        Intent intent = new Intent(this.activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", maxNumber);
        // Picked images come back through onActivityResult under request code 256.
        this.activity.startActivityForResult(intent, 256);
        this.dialog.dismiss();
    }
}
