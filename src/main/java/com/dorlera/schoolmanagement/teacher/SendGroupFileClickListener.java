/*
 * File option of SendGroupMessageActivity's attachment dialog. It hides the dialog and, while
 * slots remain, opens NormalFilePickActivity limited to the free slots and to document extensions,
 * under request code 1024. Otherwise it shows a limit message. The dialog is dismissed on both
 * paths.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class SendGroupFileClickListener implements android.view.View.OnClickListener {
    final SendGroupMessageActivity activity;
    final Dialog dialog;

    SendGroupFileClickListener(SendGroupMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.hide();
        // Picker limit is SchoolCodes.codeIndex minus the paths already attached. For example, 5
        // minus 4 allows 1 file.
        int i = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        if (i <= 0) {
            activity.dialogUtility.showMessage("Maximum attachment limit");
            dialog.dismiss();
            return;
        }
        Intent intent = new Intent(activity, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", i);
        // Suffix limits picks to spreadsheet, word-processor, presentation, PDF and plain-text
        // extensions.
        intent.putExtra("Suffix", new String[] {
                "xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"
        });

        activity.startActivityForResult(intent, 1024);
        dialog.dismiss();
    }
}
