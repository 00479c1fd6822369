/*
 * Click handler for SendStudentMessageActivity that opens the student selection dialog only when
 * the device is online and the students list holds at least one entry.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

import com.child1st.citizen.teacher.R;

class SendStudentMessageSubmitClickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;

    SendStudentMessageSubmitClickListener(SendStudentMessageActivity sendStudentMessageActivity) {
        this.activity = sendStudentMessageActivity;
    }

    @Override
    public void onClick(View view) {
        // Offline, only the no_network message is shown through dialogUtility.showMessage.
        if (this.activity.networkStatus.isNetworkAvailable()) {
            // Whether the division spinner is at position 0 or not, the outcome depends only on
            // students being non-empty; with an empty list the click does nothing.
            if (this.activity.divisionSpinner.getSelectedItemPosition() != 0) {
                if (this.activity.students.size() > 0) {
                    this.activity.showStudentSelectionDialog();
                }
            } else if (this.activity.students.size() > 0) {
                this.activity.showStudentSelectionDialog();
            }
        } else {
            this.activity.dialogUtility.showMessage(this.activity.getString(R.string.no_network));
        }
    }
}
