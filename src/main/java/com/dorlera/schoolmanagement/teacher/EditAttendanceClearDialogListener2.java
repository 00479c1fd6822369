/*
 * Dialog button handler that empties the activity's on-duty selection, drops the reference to it,
 * and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class EditAttendanceClearDialogListener2 implements View.OnClickListener {
    final EditAttendanceActivity activity;
    final Dialog dialog;

    EditAttendanceClearDialogListener2(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onDutySelection.clear();
        // After this the field is null, so any later code that reads onDutySelection must reassign
        // it first or check for null.
        activity.onDutySelection=null;
        dialog.dismiss();
    }
}
