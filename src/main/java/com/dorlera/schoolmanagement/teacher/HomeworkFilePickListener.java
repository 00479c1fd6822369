/*
 * Click listener for NewHomeworkActivity's attachment dialog that opens the document picker for as
 * many files as are still allowed, or reports the limit when none are left.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class HomeworkFilePickListener implements View.OnClickListener {

    final NewHomeworkActivity activity;
    final Dialog dialog;

    HomeworkFilePickListener(NewHomeworkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();

        // The cap is SchoolCodes.codeIndex; e.g. a cap of 5 with 2 paths attached lets the picker
        // take 3.
        int remainingPaths = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        // Zero or negative means the cap is reached, so the dialog is dismissed and no picker
        // opens.
        if (remainingPaths <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }

        Intent intent = new Intent(activity, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", remainingPaths);
        intent.putExtra("Suffix", new String[] {"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        // Picked files come back to the activity under request code 1024.
        activity.startActivityForResult(intent, 1024);

        dialog.dismiss();
    }
}
