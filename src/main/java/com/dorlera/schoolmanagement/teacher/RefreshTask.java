/*
 * Runnable that reruns fetchLeaveDetail on the given leave approval screen, for posting to a
 * handler.
 */
package com.dorlera.schoolmanagement.teacher;

class RefreshTask implements Runnable {

    final LeaveApprovalDetailActivity activity;

    RefreshTask(LeaveApprovalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchLeaveDetail();
    }

}
