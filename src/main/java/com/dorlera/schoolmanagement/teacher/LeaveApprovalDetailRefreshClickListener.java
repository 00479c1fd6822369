package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalDetailRefreshClickListener implements View.OnClickListener {
    final LeaveApprovalDetailActivity_ activity;

    LeaveApprovalDetailRefreshClickListener(LeaveApprovalDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Delegates to onApproveClick on the activity; no state kept here.
        activity.onApproveClick();
    }
}
