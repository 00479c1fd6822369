/*
 * On click, empties the attendance screen's leave selection, drops the screen's reference to it,
 * and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class ClearAttendanceClickListener implements View.OnClickListener {
    private final NewAttendanceActivity activity;
    private final Dialog dialog;

    ClearAttendanceClickListener(NewAttendanceActivity newAttendanceActivity, Dialog dialog) {
        this.activity = newAttendanceActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.leaveSelection.clear();
        // The list is emptied before the field is nulled, so any other holder of the same list
        // sees it empty. After this, code reading leaveSelection must allow for null.
        activity.leaveSelection = null;
        dialog.dismiss();
    }
}
