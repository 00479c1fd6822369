/*
 * Opens an image chooser like the first dialog listener, differing only in request code 294; the
 * activity hosts the new ImageChooserManager and receives its results.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ImageChooserManager;

class NewOfflineAssignmentSecondDialogListener implements DialogInterface.OnClickListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentSecondDialogListener(NewOfflineAssignmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // pendingRequest is set first because the manager is constructed with it.
        activity.pendingRequest = 294;
        activity.imageChooser = new ImageChooserManager(this.activity, activity.pendingRequest, true);
        activity.imageChooser.setImageChooserListener(activity);
        // On failure the user is told and imageFilePath stays cleared.
        activity.imageFilePath = null;
        try {
            // Both IllegalArgumentException and any other Exception end in the same toast, so a
            // failed launch never escapes this click handler.
            activity.imageFilePath = activity.imageChooser.choose();
        }
        catch(IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            Toast.makeText(activity, "Could not open image chooser", Toast.LENGTH_SHORT).show();
        }
        catch(Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity, "Could not open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
