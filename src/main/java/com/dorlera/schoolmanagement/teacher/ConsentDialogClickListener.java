/*
 * Handles a dialog button by building an image chooser for the consent screen and starting it. The
 * chooser, its request code and the folder it returns are all stored on the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class ConsentDialogClickListener implements DialogInterface.OnClickListener {

    final NewConsentActivity activity;

    ConsentDialogClickListener(NewConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The activity's requestCode and the chooser's code are both 291; keep them equal if
        // either changes.
        activity.requestCode = 291;
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 291, true);
        // The activity itself receives the chooser's callbacks.
        activity.imagePicker.setImageChooserListener(activity);
        activity.imageFolder = null;
        try {
            // If choose() throws, imageFolder stays cleared.
            activity.imageFolder =
                    activity.imagePicker.choose();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open the image picker", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {
            // Any other failure gets the same stack trace and toast as the
            // IllegalArgumentException case.
            e1.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open the image picker", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
