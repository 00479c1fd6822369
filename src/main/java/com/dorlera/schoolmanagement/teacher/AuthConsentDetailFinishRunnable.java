/*
 * A Runnable that finishes the activity reached through its ApproveTask owner, so closing the
 * screen can be handed off and run later.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthConsentDetailFinishRunnable implements Runnable {
    final AuthConsentDetailActivity.ApproveTask owner;

    AuthConsentDetailFinishRunnable(AuthConsentDetailActivity.ApproveTask owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
