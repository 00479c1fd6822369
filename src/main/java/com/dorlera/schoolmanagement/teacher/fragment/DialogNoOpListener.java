/*
 * Dialog button listener with an empty onClick, so pressing the button triggers no action on
 * ProfileFragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;

    DialogNoOpListener(final ProfileFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }
}
