/*
 * Runnable that, when run, makes the achiever screen reload its data by calling the activity's
 * loadFromServer.
 */
package com.dorlera.schoolmanagement.teacher;

class AchieverRefreshTask implements Runnable {
    final AchieverActivity activity;

    AchieverRefreshTask(AchieverActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.loadFromServer();
    }
}
