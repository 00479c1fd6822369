/*
 * A dialog button handler for NewDocumentActivity. It sets pendingCode to 294 and creates an
 * ImageChooserManager for that code with the activity as its listener. It then calls choose(),
 * logging any exception and showing a toast.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewDocumentPickListener implements DialogInterface.OnClickListener {
    final NewDocumentActivity activity;

    NewDocumentPickListener(NewDocumentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The same 294 goes to pendingCode and to the manager, so both agree before choose() runs.
        activity.pendingCode = 294;
        activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
        activity.imagePicker.setImageChooserListener(activity);
        try {
            // cameraFileName is assigned only if choose() returns, so on an exception it keeps its
            // earlier value.
            activity.cameraFileName = activity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
