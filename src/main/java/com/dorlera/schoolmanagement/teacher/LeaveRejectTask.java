/*
 * Sets the leave request's remark to Rejected and then opens the remark dialog, so the remark is
 * already set when the dialog is shown.
 */
package com.dorlera.schoolmanagement.teacher;

class LeaveRejectTask implements Runnable {
    final LeaveApprovalTeacherDetailActivity activity;

    LeaveRejectTask(LeaveApprovalTeacherDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.remark = "Rejected";
        this.activity.showRemarkDialog();
    }
}
