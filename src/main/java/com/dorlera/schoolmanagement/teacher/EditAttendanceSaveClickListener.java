/*
 * Saves the attendance dialog: a changed selection is copied into absentList and shown as
 * comma-separated roll numbers, then the dialog's selection is dropped and the dialog closes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class EditAttendanceSaveClickListener implements View.OnClickListener {
    final EditAttendanceActivity activity;
    final Dialog dialog;

    EditAttendanceSaveClickListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the selection matches absentList, the list and text are left untouched and only the
        // cleanup below runs.
        if (!activity.absentSelection.equals(activity.absentList)) {
            activity.absentList.clear();
            activity.absentList.addAll(activity.absentSelection);
            String absentStudents = "";
            // Joins without a trailing comma: ["4", "9", "12"] becomes "4,9,12"; an empty list
            // gives "".
            for (int i = 0; i < activity.absentList.size(); i++) {
                if (i == 0) {
                    absentStudents = activity.absentList.get(i);
                }
                else {
                    absentStudents += "," + activity.absentList.get(i);
                }
            }
            AppLogger.logDebug("absent_student", absentStudents + "");
            activity.absentText.setText(absentStudents);
        }
        activity.absentSelection.clear();
        // absentSelection is null after this, so it must be assigned again before any checkbox
        // listener in this flow runs.
        activity.absentSelection = null;
        dialog.dismiss();
    }
}
