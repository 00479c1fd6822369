/*
 * Dialog button handler for MainActivity that only dismisses the dialog; neither the stored
 * activity nor the which value is used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
