/*
 * Click handler that checks conditions before opening the half-day dialog: without network it
 * reports no connection, with no students it reports none found, and otherwise it opens the dialog
 * only if the all-present box is unchecked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class EditAttendanceLoadClickListener implements View.OnClickListener {
    final EditAttendanceActivity activity;

    EditAttendanceLoadClickListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.networkStatus.isConnected()) {
            int sectionPosition = this.activity.sectionSpinner.getSelectedItemPosition();
            // Both branches of the section check run identical tests, so the selected section
            // position does not change what happens.
            if (sectionPosition != 0) {
                if (this.activity.students.size() <= 0) {
                    this.activity.dialogUtility.showMessage(this.activity.getResources().getString(R.string.studentnotfound));
                } else if (!this.activity.allPresentBox.isChecked()) {
                    // With students loaded and the all-present box checked, the click does nothing
                    // at all.
                    this.activity.showHalfDayDialog();
                }
            } else if (this.activity.students.size() <= 0) {
                this.activity.dialogUtility.showMessage(this.activity.getResources().getString(R.string.studentnotfound));
            } else if (!this.activity.allPresentBox.isChecked()) {
                this.activity.showHalfDayDialog();
            }
        } else {
            this.activity.dialogUtility.showMessage(this.activity.getString(R.string.no_network));
        }
    }
}
