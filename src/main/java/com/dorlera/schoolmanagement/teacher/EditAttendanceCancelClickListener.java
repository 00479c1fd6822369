/*
 * Cancel button of EditAttendanceActivity's leave dialog: it clears and nulls the pending
 * leaveSelection and dismisses the dialog, leaving leaveList and leaveText as they were.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class EditAttendanceCancelClickListener implements android.view.View.OnClickListener {
    final EditAttendanceActivity activity;
    final Dialog dialog;

    EditAttendanceCancelClickListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.leaveSelection.clear();
        activity.leaveSelection = null;
        dialog.dismiss();
    }
}
