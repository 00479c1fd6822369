/*
 * Opens the document file picker for a new assignment and caps how many files may be picked, so
 * total attachments stay within SchoolCodes.codeIndex.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AssignmentFilePickClickListener implements View.OnClickListener {
    final NewAssignmentActivity activity;

    final Dialog dialog;

    AssignmentFilePickClickListener(NewAssignmentActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // Remaining slots: with a limit of 5 and 2 paths already attached, the picker may return
        // at most 3 files.
        int maxAvailable = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        // At or past the limit, the picker is not opened. The dialog is dismissed and a message is
        // shown instead.
        if (maxAvailable <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", maxAvailable);
        intent.putExtra("Suffix", new String[] {"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        // The picked files come back to the activity under request code 1024.
        activity.startActivityForResult(intent, 1024);
        dialog.dismiss();
    }
}
