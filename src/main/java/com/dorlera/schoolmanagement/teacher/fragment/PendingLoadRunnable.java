/*
 * When run, fetches the timetable only if the fragment is still resumed; otherwise it does
 * nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class PendingLoadRunnable implements Runnable {
    final TimeTableFragment owner;

    PendingLoadRunnable(TimeTableFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.isResumed) {
            owner.fetchTimeTable();
        }
    }
}
