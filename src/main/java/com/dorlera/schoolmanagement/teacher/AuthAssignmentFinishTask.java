/*
 * Runnable used by the approve task to close the assignment detail screen by finishing its
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthAssignmentFinishTask implements Runnable {
    final AuthAssignmentDetailActivity.ApproveTask owner;

    AuthAssignmentFinishTask(AuthAssignmentDetailActivity.ApproveTask this$1) {
        super();
        this.owner = this$1;
    }

    public void run() {
        this.owner.activity.finish();
    }
}
