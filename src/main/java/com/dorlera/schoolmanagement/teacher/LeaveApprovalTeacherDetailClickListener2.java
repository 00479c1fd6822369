/*
 * A click handler that forwards every tap to onApproveClick on the bound leave approval detail
 * activity, whatever view is passed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalTeacherDetailClickListener2 implements View.OnClickListener {
    final LeaveApprovalTeacherDetailActivity_ activity;

    LeaveApprovalTeacherDetailClickListener2(LeaveApprovalTeacherDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.onApproveClick();
    }
}
