/*
 * Dialog button handler that calls initImagePicker on the held NewGalleryActivity for whichever
 * button it is attached to; the button index is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final NewGalleryActivity activity;

    ConfirmDialogClickListener(NewGalleryActivity newGalleryActivity) {
        activity = newGalleryActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.initImagePicker();
    }
}
