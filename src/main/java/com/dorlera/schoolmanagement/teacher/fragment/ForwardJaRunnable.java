/*
 * Runnable whose run calls fetchLeavesIfNeeded on the LeaveApprovalFragment it was given; that
 * method decides whether a fetch happens.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ForwardJaRunnable implements Runnable {
    final LeaveApprovalFragment owner;

    ForwardJaRunnable(LeaveApprovalFragment leaveApprovalFragment) {
        this.owner = leaveApprovalFragment;
    }

    @Override
    public void run() {
        this.owner.fetchLeavesIfNeeded();
    }
}
