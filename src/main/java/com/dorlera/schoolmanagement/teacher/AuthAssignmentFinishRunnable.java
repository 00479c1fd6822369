/*
 * When run, finishes the assignment detail activity that owns the reject task.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthAssignmentFinishRunnable implements Runnable {
    final AuthAssignmentDetailActivity.RejectTask owner;

    AuthAssignmentFinishRunnable(AuthAssignmentDetailActivity.RejectTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
