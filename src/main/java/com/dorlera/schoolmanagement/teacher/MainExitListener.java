package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

/**
 * Ignores which button was pressed. Any click it is attached to finishes MainActivity.
 */
class MainExitListener
        implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.finish();
    }
}
