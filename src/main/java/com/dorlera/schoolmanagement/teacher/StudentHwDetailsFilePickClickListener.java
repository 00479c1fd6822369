/*
 * Opens a document picker limited to spreadsheet, word, slide, PDF and text extensions, allowing
 * codeStep minus the current attachment count to be chosen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class StudentHwDetailsFilePickClickListener implements View.OnClickListener {
    final StudentHwDetailsActivity activity;
    final Dialog dialog;

    StudentHwDetailsFilePickClickListener(StudentHwDetailsActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // For example, codeStep 5 with 2 attachments gives 3; the value is passed as it stands, so
        // it can be zero or negative when the list is full.
        int maxSize = SchoolCodes.codeStep - activity.attachmentPaths.size();
        Intent intent = new Intent(activity, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", maxSize);
        intent.putExtra("Suffix",
                new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        // The result returns under request code 1024, and the dialog is dismissed after the picker
        // is launched.
        activity.startActivityForResult(intent, 1024);
        dialog.dismiss();
    }
}
