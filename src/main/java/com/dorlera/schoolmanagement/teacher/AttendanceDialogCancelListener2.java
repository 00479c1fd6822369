/*
 * Cancel handler for the on-duty selection dialog: it throws away the pending selection and closes
 * the dialog, leaving the saved on-duty IDs and their text unchanged.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class AttendanceDialogCancelListener2 implements View.OnClickListener {
    final NewAttendanceActivity activity;
    final Dialog dialog;

    AttendanceDialogCancelListener2(NewAttendanceActivity newAttendanceActivity, Dialog dialog) {
        this.activity = newAttendanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.onDutySelection.clear();
        // After this, onDutySelection is null, so it has to be set again before the dialog is next
        // used.
        this.activity.onDutySelection = null;
        this.dialog.dismiss();
    }
}
