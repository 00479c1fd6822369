/*
 * Dialog button listener for the offline assignment screen whose onClick takes no action, so a
 * click changes no activity state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewOfflineAssignmentDialogClickListener implements DialogInterface.OnClickListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentDialogClickListener(NewOfflineAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
