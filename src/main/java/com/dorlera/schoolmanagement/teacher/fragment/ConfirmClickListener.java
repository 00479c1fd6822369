/*
 * Dialog listener that, whichever button was pressed, calls captureFromCamera on the
 * EditSelfTransportFragment it was built with.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditSelfTransportFragment owner;

    ConfirmClickListener(EditSelfTransportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.captureFromCamera();
    }
}
