/*
 * Dialog button listener that starts the owning ProfileFragment's camera picker, whichever button
 * index is reported.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;

    DialogOkListener(final ProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.startCameraPicker();
    }
}
