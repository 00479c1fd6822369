/*
 * Runnable that, when run, makes the held AuthEventDetailActivity reload its event through
 * loadEvent.
 */
package com.dorlera.schoolmanagement.teacher;

class EventRefreshRunnable implements Runnable {
    final AuthEventDetailActivity activity;

    EventRefreshRunnable(AuthEventDetailActivity authEventDetailActivity) {
        activity = authEventDetailActivity;
    }

    @Override
    public void run() {
        this.activity.loadEvent();
    }
}
