/*
 * Starts the document picker for NewMessageToSchoolActivity, limited to the attachment slots still
 * free and to office, PDF and text suffixes. When no slot is left it shows an alert instead.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class NormalFilePickClickListener implements View.OnClickListener {
    final NewMessageToSchoolActivity activity;
    final Dialog dialog;

    NormalFilePickClickListener(NewMessageToSchoolActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.hide();

        // Free slots are SchoolCodes.codeIndex minus the attachments held, so a cap of 5 with 5
        // held gives 0 and takes the early return.
        int codeIndex = SchoolCodes.codeIndex - activity.attachments.size();
        if (codeIndex <= 0) {
            activity.dialogUtility.showAlert("Maximum attachment limit");
            dialog.dismiss();
            return;
        }

        Intent i = new Intent(activity, NormalFilePickActivity.class);

        i.putExtra("MaxNumber", codeIndex);

        i.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        // The picked files come back to the activity's onActivityResult under request code 1024.
        activity.startActivityForResult(i, 1024);

        dialog.dismiss();
    }
}
