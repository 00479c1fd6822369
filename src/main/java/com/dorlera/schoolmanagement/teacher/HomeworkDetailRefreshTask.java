/*
 * Runs fetchHomeworkDetail on the stored activity wherever a Runnable is accepted.
 */
package com.dorlera.schoolmanagement.teacher;

class HomeworkDetailRefreshTask implements Runnable {
    final HomeworkDetailActivity activity;

    HomeworkDetailRefreshTask(HomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchHomeworkDetail();
    }
}
