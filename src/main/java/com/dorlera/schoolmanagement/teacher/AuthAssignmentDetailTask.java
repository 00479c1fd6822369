package com.dorlera.schoolmanagement.teacher;

/**
 * Wraps fetchAssignment so it can run wherever a Runnable is accepted.
 */
class AuthAssignmentDetailTask implements Runnable {
    final AuthAssignmentDetailActivity activity;

    AuthAssignmentDetailTask(AuthAssignmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchAssignment();
    }
}
