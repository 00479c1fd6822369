/*
 * Confirms the student picker. It counts the checked students, joins their ids into a
 * comma-separated studentId, shows the count with a localized label and dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class StudentSelectionConfirmListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    StudentSelectionConfirmListener(SendStudentMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.selectedStudentCount = 0;
        activity.studentId = "";
        // selectedStudents is read by the same index as students, so it needs at least as many
        // entries.
        for (int i = 0; i < activity.students.size(); i++) {
            if (activity.selectedStudents.get(i)) {
                activity.selectedStudentCount++;
                // Each id gets a leading comma, e.g. ids 4 and 9 give ,4,9, which is trimmed to
                // 4,9 below. If nothing is selected, studentId stays empty and the count stays 0.
                activity.studentId = activity.studentId + "," + activity.students.get(i).StudentId;
                AppLogger.logDebug("st id grp", activity.studentId + "");
            }
        }
        // drop the leading comma
        if (!activity.studentId.equalsIgnoreCase(""))
            activity.studentId = activity.studentId.substring(1);

        activity.selectedStudentsText.setText(activity.selectedStudentCount + " " + activity.getString(R.string.selectedStudent));
        dialog.dismiss();
    }
}
