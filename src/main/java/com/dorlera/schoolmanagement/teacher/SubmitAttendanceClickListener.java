/*
 * Checks a submit-attendance click on the attendance edit screen. It opens the absent dialog only
 * when the device is online, students are loaded and the all-present box is unchecked; otherwise
 * it shows a no-network or student-not-found message.
 */
package com.dorlera.schoolmanagement.teacher;

import com.child1st.citizen.teacher.R;

class SubmitAttendanceClickListener implements android.view.View.OnClickListener {

    final EditAttendanceActivity activity;

    SubmitAttendanceClickListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override()
    public void onClick(android.view.View view) {
        if (activity.networkStatus.isConnected()) {
            // Both branches of the section check run the same steps, so the selected section
            // position does not change the outcome; when all-present is checked, the click does
            // nothing.
            if (activity.sectionSpinner.getSelectedItemPosition() != 0) {
                if (activity.students.size() > 0) {
                    if (!activity.allPresentBox.isChecked()) {
                        activity.showAbsentDialog();
                    }
                } else {
                    activity.dialogUtility.showMessage(activity.getResources().getString(R.string.studentnotfound));
                }
            } else {
                if (activity.students.size() > 0) {
                    if (!activity.allPresentBox.isChecked()) {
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
