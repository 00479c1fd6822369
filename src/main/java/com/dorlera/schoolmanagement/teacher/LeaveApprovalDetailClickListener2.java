package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Any click on the attached view starts a rejection through onRejectClick.
 */
class LeaveApprovalDetailClickListener2 implements View.OnClickListener {
    final LeaveApprovalDetailActivity_ activity;

    LeaveApprovalDetailClickListener2(LeaveApprovalDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRejectClick();
    }
}
