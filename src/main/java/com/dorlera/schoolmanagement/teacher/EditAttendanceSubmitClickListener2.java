/*
 * Gates the attendance submit button: without a network it shows no_network, with no students
 * studentnotfound, and otherwise opens the on-duty dialog unless allPresentBox is checked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class EditAttendanceSubmitClickListener2 implements View.OnClickListener {
    final EditAttendanceActivity activity;

    EditAttendanceSubmitClickListener2(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(activity.networkStatus.isConnected()) {
            // Both branches of the section check run the same student and checkbox tests, so the
            // selected position does not change the outcome.
            if(activity.sectionSpinner.getSelectedItemPosition() != 0) {
                if(activity.students.size() > 0) {
                    // With allPresentBox checked this click does nothing further.
                    if(!activity.allPresentBox.isChecked()) {
                        activity.showOnDutyDialog();
                    }
                }
                else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            }
            else if(activity.students.size() > 0) {
                if(!activity.allPresentBox.isChecked()) {
                    activity.showOnDutyDialog();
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
