/*
 * Click handler for the absent-student dialog. When the pending selection differs from the
 * activity's leave list, it copies the selection into that list and shows the entries comma-joined
 * in the absent text. It then always discards the pending selection and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class StudentSelectionListener implements View.OnClickListener {

    final NewAttendanceActivity activity;
    final Dialog dialog;

    StudentSelectionListener(NewAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!activity.leaveSelection.equals(activity.leaveStudentIds)) {
            activity.leaveStudentIds.clear();
            activity.leaveStudentIds.addAll(activity.leaveSelection);
            // For example, entries [a, b, c] give "a,b,c", and an empty list gives an empty text.
            String studentName = "";
            for (int j = 0; j < activity.leaveStudentIds.size(); j++) {
                if (j == 0)
                    studentName = activity.leaveStudentIds.get(j);
                else
                    studentName = studentName + "," + activity.leaveStudentIds.get(j);
            }
            AppLogger.logDebug("leave_student", "" + studentName);
            activity.absentText.setText(studentName);
        }
        activity.leaveSelection.clear();
        // leaveSelection is set to null here, so the activity has to create a new one before this
        // listener runs again, or the equals call above throws.
        activity.leaveSelection = null;
        dialog.dismiss();
    }

}
