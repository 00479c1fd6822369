/*
 * Opens a file chooser limited to PDF files for a new document. The picked file returns to the
 * activity under its filePickRequestCode.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.kbeanie.imagechooser.filechooser.FileChooser;

import java.util.ArrayList;

class DocumentPdfPickClickListener implements View.OnClickListener {
    final NewDocumentActivity activity;

    final Dialog dialog;

    DocumentPdfPickClickListener(NewDocumentActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        Intent intent = new Intent(activity.context, FileChooser.class);
        ArrayList<String> extensions = new ArrayList<>();
        // The filter entry includes the leading dot.
        extensions.add(".pdf");
        intent.putStringArrayListExtra("filterFileExtension", extensions);
        activity.startActivityForResult(intent, activity.filePickRequestCode);
        // The dialog is hidden first and dismissed once the chooser has been launched.
        dialog.dismiss();
    }
}
