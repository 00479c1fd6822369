/*
 * Confirms the late-student dialog. When the working selection differs from the saved ids, it
 * copies the selection into lateStudentIds and shows them comma-joined in lateText. Either way it
 * then empties and drops the selection and dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class LateStudentConfirmListener implements View.OnClickListener {
    final NewAttendanceActivity binder;
    final Dialog dialog;

    LateStudentConfirmListener(NewAttendanceActivity binder, Dialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!binder.lateSelection.equals(binder.lateStudentIds)) {

            binder.lateStudentIds.clear();
            binder.lateStudentIds.addAll(binder.lateSelection);

            String studentsIds = "";

            // Joins with commas and no trailing separator, so ids 12, 15 and 20 give 12,15,20; an
            // empty list leaves the text empty.
            for (int i = 0; i < binder.lateStudentIds.size(); i++) {
                if (i == 0) {
                    studentsIds = binder.lateStudentIds.get(i);
                } else {
                    studentsIds = studentsIds + "," + binder.lateStudentIds.get(i);
                }
            }

            AppLogger.logDebug("late_student", "" + studentsIds);
            binder.lateText.setText(studentsIds);
        }

        // The selection is cleared and set to null on every confirm, so a new list must be
        // assigned before the dialog is used again.
        binder.lateSelection.clear();
        binder.lateSelection = null;

        dialog.dismiss();
    }
}
