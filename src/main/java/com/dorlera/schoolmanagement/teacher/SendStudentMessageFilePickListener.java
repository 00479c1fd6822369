/*
 * Handles the document option of an attachment dialog on SendStudentMessageActivity. It starts a
 * file picker under request code 1024, capped at the free attachment slots and given a list of
 * eight document suffixes. With no free slot it shows a limit message and returns early. The
 * dialog is dismissed on both paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendStudentMessageFilePickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    SendStudentMessageFilePickListener(SendStudentMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // With codeIndex 5 and 1 path, MaxNumber is 4; at 0 or below, only the limit message shows.
        int remainingCount = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (remainingCount <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", remainingCount);
        intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        activity.startActivityForResult(intent, 1024);
        dialog.dismiss();
    }
}
