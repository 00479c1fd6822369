package com.dorlera.schoolmanagement.teacher.fragment;

class ExamScheduleFetchRunnable implements Runnable {
    final ExamScheduleFragment owner;

    ExamScheduleFetchRunnable(ExamScheduleFragment owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.fetchSchedules();
    }
}
