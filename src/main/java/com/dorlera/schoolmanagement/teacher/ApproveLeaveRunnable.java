/*
 * Sets the leave detail activity's approval remark to "Approved" and then opens its remark dialog,
 * so the dialog opens with that remark already set.
 */
package com.dorlera.schoolmanagement.teacher;

class ApproveLeaveRunnable implements Runnable {
    private final LeaveApprovalDetailActivity activity;

    ApproveLeaveRunnable(LeaveApprovalDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.approvalRemark = "Approved";
        this.activity.showRemarkDialog();
    }
}
