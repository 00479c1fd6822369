/*
 * Checks, in order, network, a non-empty student list and an unticked all-present box before
 * opening the half-day dialog. A missing network or an empty list shows a message instead.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class NewAttendanceSubmitClickListener2 implements View.OnClickListener {
    final NewAttendanceActivity activity;

    NewAttendanceSubmitClickListener2(NewAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.networkStatus.isNetworkAvailable()) {
            // Both spinner positions lead to the same checks and the same result.
            if(activity.sectionSpinner.getSelectedItemPosition() == 0) {
                if (activity.students.size() > 0) {
                    // With the all-present box ticked the click does nothing and shows no message.
                    if(!activity.allPresentCheckBox.isChecked()) {
                        activity.showHalfDayDialog();
                    }
                }
                else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            }
            else {
                if (activity.students.size() > 0) {
                    if(!activity.allPresentCheckBox.isChecked()) {
                        activity.showHalfDayDialog();
                    }
                }
                else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            }
        }
        else {
            activity.dialogUtility.showMessage(activity.getString(R.string.no_network));
        }
    }
}
