/*
 * Runnable that calls loadEvents on the EventCalendarFragment it was built with, on whichever
 * thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedLoadTask implements Runnable {

    final EventCalendarFragment owner;

    DelayedLoadTask(EventCalendarFragment eventCalendarFragment) {
        this.owner = eventCalendarFragment;
    }

    @Override
    public void run() {
        this.owner.loadEvents();
    }
}
