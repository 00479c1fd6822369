/*
 * Sets the approval remark to "Rejected" before opening the remark dialog, so the value is in
 * place by the time the dialog opens.
 */
package com.dorlera.schoolmanagement.teacher;

class RejectLeaveRunnable implements Runnable{

    final LeaveApprovalDetailActivity activity;

    RejectLeaveRunnable(LeaveApprovalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.approvalRemark = "Rejected";
        activity.showRemarkDialog();
    }

}
