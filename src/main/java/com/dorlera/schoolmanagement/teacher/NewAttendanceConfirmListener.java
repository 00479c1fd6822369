/*
 * Confirm handler for the absent-student dialog: it copies the pending selection into the saved
 * absent list, shows those IDs joined by commas in halfDayText, then drops the selection and
 * dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class NewAttendanceConfirmListener implements android.view.View.OnClickListener {

    final NewAttendanceActivity activity;
    final Dialog dialog;
    NewAttendanceConfirmListener(NewAttendanceActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The saved list and the label are changed only when the selection differs from the saved
        // list; otherwise both stay as they were.
        if(!activity.absentSelection.equals(activity.absentStudentIds))
        {
            activity.absentStudentIds.clear();
            activity.absentStudentIds.addAll(activity.absentSelection);
            String s = "";
            // IDs are joined with no trailing separator, so ["12", "15"] becomes "12,15"; an empty
            // list leaves s as "".
            for(int sizeH=0;sizeH<activity.absentStudentIds.size();sizeH++)
            {
                if( sizeH == 0)
                {
                    s =  activity.absentStudentIds.get(sizeH);
                }
                else
                {
                    s = s + "," + activity.absentStudentIds.get(sizeH);
                }

            }
            AppLogger.logDebug("absent_student", s+"");
            activity.halfDayText.setText(s);
        }
        activity.absentSelection.clear();
        // absentSelection is left null, so it has to be given a new list before anything uses it
        // again.
        activity.absentSelection = null;
        dialog.dismiss();
    }
}
