/*
 * Runnable that calls fetchEventDetails on the stored EventDetailActivity each time it runs;
 * scheduling is left to the caller.
 */
package com.dorlera.schoolmanagement.teacher;

class EventDetailTRunnable implements Runnable {
    final EventDetailActivity activity;

    EventDetailTRunnable(EventDetailActivity eventDetailActivity) {
        this.activity = eventDetailActivity;
    }

    @Override
    public void run() {
        this.activity.fetchEventDetails();
    }
}
