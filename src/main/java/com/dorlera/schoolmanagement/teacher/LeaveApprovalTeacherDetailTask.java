/*
 * Runs fetchLeaveDetail on the stored activity wherever a Runnable is accepted.
 */
package com.dorlera.schoolmanagement.teacher;

class LeaveApprovalTeacherDetailTask implements Runnable {
    final LeaveApprovalTeacherDetailActivity activity;

    LeaveApprovalTeacherDetailTask(LeaveApprovalTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchLeaveDetail();
    }
}
