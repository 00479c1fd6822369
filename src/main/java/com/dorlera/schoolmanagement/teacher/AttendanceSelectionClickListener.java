/*
 * Confirm handler for the on-duty dialog: a changed selection replaces the saved IDs and is shown
 * comma-joined in leaveText, and the selection is then always discarded and the dialog closed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class AttendanceSelectionClickListener implements View.OnClickListener {
    final NewAttendanceActivity activity;
    final Dialog dialog;

    AttendanceSelectionClickListener(NewAttendanceActivity newAttendanceActivity, Dialog dialog) {
        this.activity = newAttendanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unchanged selection skips the copy, so onDutyStudentIds and the text keep their
        // current values; onDutySelection must be non-null here.
        if (!this.activity.onDutySelection.equals(this.activity.onDutyStudentIds)) {
            this.activity.onDutyStudentIds.clear();
            this.activity.onDutyStudentIds.addAll(this.activity.onDutySelection);
            String onDutyStudent = "";
            // Join example: IDs "4", "9", "12" give "4,9,12"; an empty list leaves the string as
            // "" and so clears the text.
            for (int k = 0; k < this.activity.onDutyStudentIds.size(); k++) {
                if (k == 0) {
                    onDutyStudent = this.activity.onDutyStudentIds.get(k);
                } else {
                    onDutyStudent = onDutyStudent + "," + this.activity.onDutyStudentIds.get(k);
                }
            }
            AppLogger.logDebug("onduty_student", onDutyStudent+"");
            this.activity.leaveText.setText(onDutyStudent);
        }
        this.activity.onDutySelection.clear();
        this.activity.onDutySelection = null;
        this.dialog.dismiss();
    }
}
