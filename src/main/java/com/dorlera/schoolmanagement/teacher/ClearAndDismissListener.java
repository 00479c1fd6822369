/*
 * Handles a dialog button that empties the screen's pending late selection, detaches it from the
 * screen and then closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

/**
 * Drops the pending late selection and leaves lateList unchanged.
 */
class ClearAndDismissListener implements View.OnClickListener {
    final EditAttendanceActivity activity;

    final Dialog dialog;

    ClearAndDismissListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // lateSelection must be non-null here. Clearing also empties the list for any other
        // reference to it.
        activity.lateSelection.clear();
        activity.lateSelection = null;
        dialog.dismiss();
    }
}
