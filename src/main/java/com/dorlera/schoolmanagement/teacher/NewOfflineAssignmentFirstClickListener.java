/*
 * Click handler on the new offline assignment screen that opens the submission date picker through
 * the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineAssignmentFirstClickListener implements View.OnClickListener {
    final NewOfflineAssignmentActivity_ activity;

    NewOfflineAssignmentFirstClickListener(NewOfflineAssignmentActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showSubmissionDatePicker();
    }
}
