/*
 * Finishes the activity reached through the owning ApproveTask each time it runs; no other state
 * is touched.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthEventFinishRunnable
        implements Runnable {
    final AuthEventDetailActivity.ApproveTask owner;

    AuthEventFinishRunnable(AuthEventDetailActivity.ApproveTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.finish();
    }
}
