/*
 * Opens the file picker for assignment attachments from a dialog. It limits how many files may be
 * picked to the slots still free, and shows an alert instead when none remain.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class EditAttachmentClickListener implements View.OnClickListener {
    final EditAssignmentActivity activity;
    final Dialog dialog;

    EditAttachmentClickListener(EditAssignmentActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.hide();
        // Free slots are the limit minus attachments already held: a limit of 5 with 3 paths gives
        // 2, and zero or less shows the alert.
        int pCount = SchoolCodes.codeIndex - this.activity.attachmentPaths.size();
        if (pCount > 0) {
            Intent intent = new Intent(this.activity, NormalFilePickActivity.class);
            intent.putExtra("MaxNumber", pCount);
            // Only office documents, PDF and plain text files are offered.
            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
            // The picker's result comes back to the activity under request code 1024.
            this.activity.startActivityForResult(intent, 1024);
        } else {
            this.activity.dialogUtility.showAlert("Maximum attachment limit");
        }
        this.dialog.dismiss();
    }
}
