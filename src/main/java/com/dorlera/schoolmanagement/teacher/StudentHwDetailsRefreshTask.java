/*
 * Runnable that reloads a student's homework details through fetchHomeworkDetails on the activity.
 */
package com.dorlera.schoolmanagement.teacher;

class StudentHwDetailsRefreshTask implements Runnable {
    final StudentHwDetailsActivity activity;

    StudentHwDetailsRefreshTask(StudentHwDetailsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void run() {
        activity.fetchHomeworkDetails();
    }
}
