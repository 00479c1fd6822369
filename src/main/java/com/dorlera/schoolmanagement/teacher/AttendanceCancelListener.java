/*
 * Cancel button of the half-day selection dialog: it discards the working halfDaySelection without
 * touching halfDayStudentIds, then closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class AttendanceCancelListener implements View.OnClickListener {
    final NewAttendanceActivity NewAttendanceActivity;
    final Dialog dialog;

    AttendanceCancelListener(NewAttendanceActivity NewAttendanceActivity, Dialog dialog) {
        this.NewAttendanceActivity = NewAttendanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Clearing before nulling also empties the list for any other holder of the same object.
        NewAttendanceActivity.halfDaySelection.clear();
        NewAttendanceActivity.halfDaySelection = null;

        dialog.dismiss();

    }
}
