/*
 * Discards the half-day choices made in the dialog and dismisses it, leaving halfDayList exactly
 * as it was.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class HalfDayCancelClickListener implements  View.OnClickListener{
    final EditAttendanceActivity activity;

    final Dialog dialog;

    HalfDayCancelClickListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.halfDaySelection.clear();
        // After this, halfDaySelection is null, so whatever reopens the dialog has to assign a new
        // collection before adding to it.
        activity.halfDaySelection = null;
        dialog.dismiss();
    }
}
