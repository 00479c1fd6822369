/*
 * Runnable that calls fetchElecture on the held AuthElectureDetailActivity each time it runs, on
 * whichever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthElectureRefreshTask implements Runnable {
    final AuthElectureDetailActivity activity;

    AuthElectureRefreshTask(AuthElectureDetailActivity authElectureDetailActivity) {
        this.activity = authElectureDetailActivity;
    }

    @Override
    public void run() {
        this.activity.fetchElecture();
    }
}
