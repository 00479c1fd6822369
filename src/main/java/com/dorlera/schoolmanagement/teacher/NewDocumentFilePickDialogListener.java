/*
 * When a dialog option is clicked, sets up an image chooser with request code 291 and starts it,
 * keeping the returned path on the activity. Failures only log and show a toast.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewDocumentFilePickDialogListener implements DialogInterface.OnClickListener {
    final NewDocumentActivity activity;

    NewDocumentFilePickDialogListener(NewDocumentActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingCode is set before the chooser opens, so it holds 291 even if choose throws.
        activity.pendingCode = 291;
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 291, true);
        // The activity is registered as the chooser's listener, so chosen images are reported to
        // it.
        activity.imagePicker.setImageChooserListener(activity);
        try {
            // The path returned by choose is kept in cameraFileName.
            activity.cameraFileName = activity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
