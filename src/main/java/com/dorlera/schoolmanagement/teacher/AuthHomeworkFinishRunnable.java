/*
 * When run, closes the homework detail activity that owns the approve task by calling finish().
 */
package com.dorlera.schoolmanagement.teacher;

class AuthHomeworkFinishRunnable implements Runnable {
    final AuthHomeworkDetailActivity.ApproveTask owner;

    AuthHomeworkFinishRunnable(AuthHomeworkDetailActivity.ApproveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
