/*
 * Handles the attach-file choice in a dialog on the homework edit screen. It hides the dialog and
 * works out how many attachments may still be added. It then either opens a document picker capped
 * at that many files or shows a limit message, and finally dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class AttachFileClickListener implements android.view.View.OnClickListener {

    final EditHomeworkActivity activity;

    final android.app.Dialog dialog;

    AttachFileClickListener(EditHomeworkActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override()
    public void onClick(android.view.View view) {
        dialog.hide();
        int attachmentCount;
        // Number of attachments that can still be added
        attachmentCount = SchoolCodes.codeIndex - activity.attachmentPaths.size();
        // For example, if codeIndex is 5 and three paths are already held, this gives 2, so the
        // picker allows two more files; at 0 or below only the limit message appears.
        if (attachmentCount > 0) {
            android.content.Intent intent;
            intent = new android.content.Intent(activity, NormalFilePickActivity.class);
            intent.putExtra("MaxNumber", attachmentCount);
            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
            // The picked files come back to the activity's onActivityResult under request code
            // 1024.
            activity.startActivityForResult(intent, 1024);
        } else {
            activity.dialogUtility.showMessage("Maximum attachment limit");
        }
        dialog.dismiss();
    }
}
