/*
 * Apply button of EditAttendanceActivity's leave dialog. When the pending leaveSelection differs
 * from leaveList, it copies the selection into leaveList, joins the names with commas into
 * leaveText and logs the result. On both paths it then clears and nulls leaveSelection and
 * dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class EditAttendanceApplyClickListener implements android.view.View.OnClickListener {
    final EditAttendanceActivity activity;
    final Dialog dialog;

    EditAttendanceApplyClickListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // List equality compares elements in order, so the same names in a different order still
        // count as a change.
        if (!activity.leaveSelection.equals(activity.leaveList)) {
            activity
                .leaveList.clear();
            activity.leaveList.addAll(activity.leaveSelection);
            String s = "";
            int i = 0;
            // Builds the joined text: [A, B, C] gives "A,B,C", and an empty list leaves s empty.
            do {
                int j = activity.leaveList.size();
                if (i >= j) {
                    break;
                }
                if (i == 0) {
                    s = activity.leaveList.get(i);
                } else {
                    s = s + "," + activity.leaveList.get(i);
                }
                i++;
            } while (true);
            AppLogger.logDebug("leave_student", "" + s);
            activity.leaveText.setText(s);
        }
        // leaveSelection is null after this click, so it has to be assigned again before this
        // listener or the cancel listener runs.
        activity.leaveSelection.clear();
        activity.leaveSelection = null;
        dialog.dismiss();
    }
}
