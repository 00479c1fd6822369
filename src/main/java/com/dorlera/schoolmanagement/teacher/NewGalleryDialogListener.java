/*
 * Holds the new gallery activity for a dialog button whose onClick runs no code of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewGalleryDialogListener implements DialogInterface.OnClickListener {
    final NewGalleryActivity binder;

    NewGalleryDialogListener(NewGalleryActivity binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
