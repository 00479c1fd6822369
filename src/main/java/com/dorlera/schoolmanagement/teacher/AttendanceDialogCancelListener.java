/*
 * Handles a click in the new-attendance dialog by emptying the activity's absent selection,
 * dropping it and dismissing the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class AttendanceDialogCancelListener implements View.OnClickListener {

    final NewAttendanceActivity activity;
    final Dialog dialog;

    AttendanceDialogCancelListener(NewAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The list must be non-null here; once it is set to null, later code needs a new list
        // before it can use the field again.
        activity.absentSelection.clear();
        activity.absentSelection = null;
        dialog.dismiss();
    }
}
