/*
 * Clear button of NewAttendanceActivity's late dialog: it empties the pending lateSelection, sets
 * it to null and dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class NewAttendanceClearClickListener implements android.view.View.OnClickListener {
    final NewAttendanceActivity activity;
    final Dialog dialog;

    NewAttendanceClearClickListener(NewAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.lateSelection.clear();
        // After this, lateSelection has to be assigned again before any code calls clear on it.
        activity.lateSelection = null;
        dialog.dismiss();
    }
}
