/*
 * Gates another attendance action: it checks the network first, then whether any students are
 * loaded, and opens showLateDialog only when the all-present box is unchecked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class NewAttendanceSubmitClickListener implements View.OnClickListener {
    final NewAttendanceActivity activity;

    NewAttendanceSubmitClickListener(NewAttendanceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(activity.networkStatus.isConnected()) {
            // Whichever section position is selected, including 0, the same student and checkbox
            // tests follow.
            if(activity.sectionSpinner.getSelectedItemPosition() != 0) {
                if(activity.students.size() > 0) {
                    if(!activity.allPresentCheckBox.isChecked()) {
                        activity.showLateDialog();
                    }
                }
                else {
                    // An empty student list gets the studentnotfound message instead of a dialog.
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            }
            else if(activity.students.size() > 0) {
                if(!activity.allPresentCheckBox.isChecked()) {
                    activity.showLateDialog();
                }
            }
            else {
                activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
            }
        }
        else {
            activity.dialogUtility.showMessage(activity.getString(R.string.no_network));
        }
    }
}
