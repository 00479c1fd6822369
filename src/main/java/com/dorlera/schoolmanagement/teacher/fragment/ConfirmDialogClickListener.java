/*
 * Dialog button handler that opens the profile fragment's gallery picker. It ignores the dialog
 * and which button was pressed, so any button it is attached to triggers it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

/**
 * ConfirmDialogClickListener — calls fragment.startGalleryPicker() on click.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final ProfileFragment fragment;

    ConfirmDialogClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startGalleryPicker();
    }
}
