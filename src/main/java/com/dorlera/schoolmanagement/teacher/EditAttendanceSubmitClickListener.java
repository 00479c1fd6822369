/*
 * Click handler that checks conditions before opening the leave dialog: it reports a missing
 * network or an empty student list, and opens the dialog only when the all-present box is
 * unchecked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class EditAttendanceSubmitClickListener implements View.OnClickListener {
    final EditAttendanceActivity activity;

    EditAttendanceSubmitClickListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.networkStatus.isConnected()) {
            int sectionPosition = this.activity.sectionSpinner.getSelectedItemPosition();
            // The section position is read, but both branches behave the same, so any selection,
            // including position 0, leads to the same checks.
            if (sectionPosition != 0) {
                if (this.activity.students.size() <= 0) {
                    this.activity.dialogUtility.showMessage(this.activity.getResources().getString(R.string.studentnotfound));
                } else if (!this.activity.allPresentBox.isChecked()) {
                    // A checked all-present box with students present falls through every branch,
                    // and no dialog or message appears.
                    this.activity.showLeaveDialog();
                }
            } else if (this.activity.students.size() <= 0) {
                this.activity.dialogUtility.showMessage(this.activity.getResources().getString(R.string.studentnotfound));
            } else if (!this.activity.allPresentBox.isChecked()) {
                this.activity.showLeaveDialog();
            }
        } else {
            this.activity.dialogUtility.showMessage(this.activity.getString(R.string.no_network));
        }
    }
}
