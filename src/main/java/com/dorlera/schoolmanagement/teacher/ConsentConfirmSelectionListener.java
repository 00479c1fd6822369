/*
 * Confirms the student picker for a new consent. It rebuilds the checked count and a
 * comma-separated id list from the checkbox states, then shows the count and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class ConsentConfirmSelectionListener implements View.OnClickListener {
    final NewConsentActivity activity;

    final Dialog dialog;

    ConsentConfirmSelectionListener(NewConsentActivity aActivity, Dialog aDialog) {
        activity = aActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        // selectedClassPosition serves here as the running count of checked students and restarts
        // at zero on each confirm.
        activity.selectedClassPosition = 0;
        activity.studentIds = "";
        for (int i = 0; i < activity.students.size(); i++) {
            if(activity.studentChecked.get(i)){
                activity.selectedClassPosition++;
                activity.studentIds += "," + activity.students.get(i).StudentId;
                AppLogger.logDebug("st id grp", "" + activity.studentIds);
            }
        }
       // Each id is added with a leading comma, which is stripped here. For example, ids 4 and 9
       // build ",4,9", which becomes "4,9"; with none checked, the string stays empty.
       if(!activity.studentIds.equalsIgnoreCase(""))  activity.studentIds=activity.studentIds.substring(1);
        activity.selectedStudentsText.setText(activity.selectedClassPosition + " "+activity.getString(R.string.selectedStudent));
        dialog.dismiss();
    }
}
