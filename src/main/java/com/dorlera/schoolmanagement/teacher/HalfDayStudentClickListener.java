/*
 * Confirms the half-day dialog in EditAttendanceActivity. If the selection differs from
 * halfDayList, it is copied into halfDayList and shown comma-joined in halfDayText. The selection
 * is then discarded and the dialog dismissed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class HalfDayStudentClickListener implements View.OnClickListener{
    final EditAttendanceActivity activity;

    final Dialog dialog;

    HalfDayStudentClickListener(EditAttendanceActivity activity, Dialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(!activity.halfDaySelection.equals(activity.halfDayList)) {
            activity.halfDayList.clear();
            activity.halfDayList.addAll(activity.halfDaySelection);
            String studentList = "";

            // Joins the entries with no trailing comma; entries 12 and 15 give "12,15", and an
            // empty list leaves the text empty.
            for(int i=0; i<activity.halfDayList.size(); i++) {
                if(i==0){
                    studentList = activity.halfDayList.get(i);
                }else{
                    studentList = studentList + "," + activity.halfDayList.get(i);
                }
            }

            AppLogger.logDebug("half_day_student", studentList + "");

            activity.halfDayText.setText(studentList);
        }
        activity.halfDaySelection.clear();
        // As on cancel, the selection ends up null, so the next opening has to create a new one.
        activity.halfDaySelection = null;
        dialog.dismiss();
    }
}
