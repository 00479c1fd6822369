/*
 * Confirm button of the half-day selection dialog. It copies the working halfDaySelection into the
 * activity's halfDayStudentIds and shows the ids comma-joined in onDutyText. Then it discards the
 * working selection and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class AttendanceConfirmListener implements View.OnClickListener {

    final NewAttendanceActivity NewAttendanceActivity;
    final Dialog dialog;

    AttendanceConfirmListener(NewAttendanceActivity NewAttendanceActivity, Dialog dialog) {
        this.NewAttendanceActivity = NewAttendanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Check if the selection has changed
        if(!NewAttendanceActivity.halfDaySelection.equals(NewAttendanceActivity.halfDayStudentIds)) {

            // The contents are replaced rather than the reference, so halfDayStudentIds stays the
            // same object for any other code that reads it.
            NewAttendanceActivity.halfDayStudentIds.clear();
            NewAttendanceActivity.halfDayStudentIds.addAll(NewAttendanceActivity.halfDaySelection);

            // Example: ids 12 and 7 give "12,7". An empty selection leaves "" and so blanks
            // onDutyText.
            String studentList = "";

            // Join the selected ids
            for(int attendance = 0; attendance < NewAttendanceActivity.halfDayStudentIds.size(); attendance++) {

                if(attendance == 0) {

                    studentList = NewAttendanceActivity.halfDayStudentIds.get(attendance);

                } else {

                    studentList = studentList + "," + NewAttendanceActivity.halfDayStudentIds.get(attendance);
                }
            }

            AppLogger.logDebug("half_day_student", studentList + "");

            // Add the item to text
            NewAttendanceActivity.onDutyText.setText(studentList);
        }

        NewAttendanceActivity.halfDaySelection.clear();
        // halfDaySelection ends up null here and in the cancel listener, so it must be assigned
        // again before this listener runs next, or the equals check throws.
        NewAttendanceActivity.halfDaySelection = null;

        dialog.dismiss();
    }
}
