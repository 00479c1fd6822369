/*
 * Click handler that passes each click to the activity's goBack, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalTeacherDetailClickListener implements View.OnClickListener {
    final LeaveApprovalTeacherDetailActivity_ activity;

    LeaveApprovalTeacherDetailClickListener(LeaveApprovalTeacherDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
