/*
 * Submit handler for NewAttendanceActivity that, when a network is available and students are
 * loaded, opens the absent dialog unless the all-present box is checked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class NewAttendanceSubmitListener implements View.OnClickListener {

    final NewAttendanceActivity activity;

    NewAttendanceSubmitListener(NewAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every check below runs only when networkStatus.isNetworkAvailable() returns true; otherwise the
        // no-network message is shown.
        if (activity.networkStatus.isNetworkAvailable()) {
            // Position 0 and any other position lead to the same student-count and all-present
            // checks below.
            if (activity.sectionSpinner.getSelectedItemPosition() != 0) {

                // An empty student list, e.g. 0 rows loaded, shows the studentnotfound message
                // instead.
                if (activity.students.size() > 0) {

                    // When allPresentCheckBox is checked, this handler takes no further action.
                    if (!activity.allPresentCheckBox.isChecked()) {
                        activity.showAbsentDialog();
                    }

                } else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }

            } else {

                // Same steps as the branch above: the count is checked first, then the all-present
                // box decides whether the absent dialog opens.
                if (activity.students.size() > 0) {

                    if (!activity.allPresentCheckBox.isChecked()) {
                        activity.showAbsentDialog();
                    }

                } else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            }

        } else {
            activity.dialogUtility.showMessage(activity.getString(R.string.no_network));
        }
    }
}
