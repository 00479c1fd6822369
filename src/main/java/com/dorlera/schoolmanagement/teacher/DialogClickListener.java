/*
 * Dialog button listener that holds the offline homework activity; its onClick takes no action for
 * any button, so a press changes nothing in that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final NewOfflineHomeworkActivity activity;

    DialogClickListener(NewOfflineHomeworkActivity newOfflineHomeworkActivity) {
        this.activity = newOfflineHomeworkActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
