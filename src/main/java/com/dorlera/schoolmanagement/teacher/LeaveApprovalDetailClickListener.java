/*
 * Click listener that closes the leave approval detail screen through the activity's closeScreen
 * method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalDetailClickListener implements View.OnClickListener {
    final LeaveApprovalDetailActivity_ activity;

    LeaveApprovalDetailClickListener(LeaveApprovalDetailActivity_ leaveApprovalDetailActivity_) {
        this.activity = leaveApprovalDetailActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
