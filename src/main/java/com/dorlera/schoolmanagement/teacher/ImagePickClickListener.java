/*
 * Image option of SendGroupMessageActivity's attachment dialog. It hides the dialog and, while
 * slots remain, opens ImagePickActivity with the camera option enabled and MaxNumber set to the
 * free slots, under request code 256. Otherwise it shows a limit message. The dialog is dismissed
 * on both paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.ImagePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class ImagePickClickListener implements android.view.View.OnClickListener {
    final SendGroupMessageActivity activity;
    final Dialog dialog;

    ImagePickClickListener(SendGroupMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Picker limit is SchoolCodes.codeIndex minus the paths already attached. For example, 5
        // minus 2 lets the picker return 3 more.
        int i = SchoolCodes.codeIndex - activity.attachmentPaths
            .size();
        // At the limit, the message is shown and the dialog is dismissed before returning, so no
        // picker starts.
        if (i <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, ImagePickActivity.class);
        // IsNeedCamera set to true asks the picker to offer taking a photo as well as choosing
        // one.
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", i);
        activity.startActivityForResult(intent, 256);
        dialog.dismiss();
    }
}
