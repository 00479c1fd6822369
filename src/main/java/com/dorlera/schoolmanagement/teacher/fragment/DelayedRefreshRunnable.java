/*
 * Runnable that calls fetchSchedules on its ExamScheduleFragment2 when run, on whatever thread
 * executes it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedRefreshRunnable implements Runnable {
    final ExamScheduleFragment2 owner;

    DelayedRefreshRunnable(ExamScheduleFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.fetchSchedules();
    }
}
