/*
 * A click handler that forwards every tap to onRejectClick on the bound leave approval detail
 * activity, whatever view is passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalTeacherDetailSecondaryClickListener implements View.OnClickListener {
    final LeaveApprovalTeacherDetailActivity_ activity;

    LeaveApprovalTeacherDetailSecondaryClickListener(LeaveApprovalTeacherDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onRejectClick();
    }
}
