/*
 * Dialog button handler that opens an image chooser for a NewOfflineHomeworkActivity and records
 * the path returned by choose on the activity's cameraPath.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.Toast;
import com.kbeanie.imagechooser.api.ImageChooserManager;

class NewOfflineHomeworkDialogListener implements android.content.DialogInterface.OnClickListener {
    final NewOfflineHomeworkActivity offlineActivity;

    NewOfflineHomeworkDialogListener(NewOfflineHomeworkActivity newOfflineHomeworkActivity) {
        this.offlineActivity = newOfflineHomeworkActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The request code is stored on the activity first so that the chooser manager is built
        // with it. The activity, registered as the chooser listener, receives the picked image.
        this.offlineActivity.requestCode = 291;
        this.offlineActivity.imagePicker = new ImageChooserManager(this.offlineActivity, this.offlineActivity.requestCode, true);
        this.offlineActivity.imagePicker.setImageChooserListener(this.offlineActivity);
        try {
            // If choose throws, cameraPath is reset to null so no earlier path survives, and a
            // short toast reports the failure; both catch blocks behave identically.
            this.offlineActivity.cameraPath = this.offlineActivity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.offlineActivity.cameraPath = null;
            Toast.makeText(this.offlineActivity, "Could not open image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
            this.offlineActivity.cameraPath = null;
            Toast.makeText(this.offlineActivity, "Could not open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
