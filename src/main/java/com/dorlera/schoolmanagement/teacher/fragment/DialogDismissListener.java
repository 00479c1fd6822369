/*
 * Dialog button listener that calls pickFromGallery on the EditSelfTransportFragment it holds,
 * whatever button index it receives.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final EditSelfTransportFragment dialog;

    DialogDismissListener(EditSelfTransportFragment dialog) {

        this.dialog = dialog;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialog.pickFromGallery();
    }

}
