/*
 * Runnable that finishes the activity reached through a LeaveSubmitTask, so closing can be posted
 * to run later.
 */
package com.dorlera.schoolmanagement.teacher;

class LeaveFinishRunnable implements Runnable {
    final NewLeaveActivity.LeaveSubmitTask holder;

    LeaveFinishRunnable(NewLeaveActivity.LeaveSubmitTask holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.finish();
    }
}
