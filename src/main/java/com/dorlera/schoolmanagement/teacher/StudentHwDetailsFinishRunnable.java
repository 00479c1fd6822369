/*
 * Runnable that calls finish on the activity reached through the held save-response task when it
 * runs.
 */
package com.dorlera.schoolmanagement.teacher;

class StudentHwDetailsFinishRunnable
    implements Runnable
{

    final StudentHwDetailsActivity.SaveResponseTask host;

    StudentHwDetailsFinishRunnable(StudentHwDetailsActivity.SaveResponseTask host) {
        this.host = host;
    }

    public void run() {
        host.activity.finish();
    }
}
