/*
 * On a dialog click, builds a fresh ImageChooserManager for the activity with request code 294,
 * registers the activity as its listener and starts choosing, storing the returned value in
 * imageFolder.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class QueryRetryDialogListener
        implements DialogInterface.OnClickListener {
    final TeacherQueryReplyActivity activity;

    QueryRetryDialogListener(TeacherQueryReplyActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // pendingIndex gets the same 294 the chooser is built with, and is set before any chooser
        // call can fail.
        this.activity.pendingIndex = 294;
        this.activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this.activity, 294, true);
        // The listener must be set before choose() so the activity receives the chooser's result
        // callbacks.
        this.activity.imagePicker.setImageChooserListener(this.activity);
        // Any failure while reading the folder shows a message, and imageFolder then keeps its
        // previous value.
        try {
            this.activity.imageFolder = this.activity.imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(this.activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            android.widget.Toast.makeText(this.activity, "Unable to open image chooser", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
