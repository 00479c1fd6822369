/*
 * Runnable that, when run, finishes the activity reached through the held RejectTask's activity
 * field, closing that screen.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthMessageFinishRunnable implements Runnable {
    final AuthMessageDetailActivity.RejectTask authMessageHolder;

    AuthMessageFinishRunnable(final AuthMessageDetailActivity.RejectTask rejectTask) {
        this.authMessageHolder = rejectTask;
    }

    @Override
    public void run() {
        this.authMessageHolder.activity.finish();
    }
}
