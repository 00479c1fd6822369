/*
 * Runnable that calls fetchSchedules on the owning exam schedule fragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ExamScheduleFetchRunnable implements Runnable {
    final ExamScheduleFragment2 owner;

    ExamScheduleFetchRunnable(ExamScheduleFragment2 owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.fetchSchedules();
    }
}
