/*
 * Confirm button of the on-duty selection dialog in attendance editing. It commits onDutySelection
 * into onDutyList when the two differ and writes the ids comma-joined into onDutyText. Then it
 * drops the working selection and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class EditAttendanceConfirmListener implements View.OnClickListener {


    final EditAttendanceActivity EditAttendanceActivity;
    final Dialog dialog;

    EditAttendanceConfirmListener(EditAttendanceActivity EditAttendanceActivity, Dialog dialog) {
        this.EditAttendanceActivity = EditAttendanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Check if the selection has changed
        if(!EditAttendanceActivity.onDutySelection.equals(EditAttendanceActivity.onDutyList)) {

            // The list's contents are replaced rather than the reference, so other code holding
            // onDutyList sees the new ids.
            EditAttendanceActivity.onDutyList.clear();
            EditAttendanceActivity.onDutyList.addAll(EditAttendanceActivity.onDutySelection);

            // Example: ids 4, 9 and 15 join to "4,9,15". No ids leave "", which empties the text
            // view.
            String studentList = "";

            // Join the selected ids
            for(int attendance = 0; attendance < EditAttendanceActivity.onDutyList.size(); attendance++) {

                if(attendance == 0) {

                    studentList = EditAttendanceActivity.onDutyList.get(attendance);

                } else {

                    studentList = studentList + "," + EditAttendanceActivity.onDutyList.get(attendance);
                }
            }

            AppLogger.logDebug("onduty_student", studentList + "");

            // Add the item to text
            EditAttendanceActivity.onDutyText.setText(studentList);
        }

        EditAttendanceActivity.onDutySelection.clear();
        // onDutySelection is null after this, so it must be set again before the next confirm, or
        // the equals check throws.
        EditAttendanceActivity.onDutySelection = null;

        dialog.dismiss();
    }
}
