/*
 * Finishes MainActivity whenever the dialog reports a click, whatever button the which argument
 * names.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class MainExitListener
        implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
