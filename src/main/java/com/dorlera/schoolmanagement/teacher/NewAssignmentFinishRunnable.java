/*
 * Runnable that calls finish on the activity reached through the held submit-assignment task when
 * it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class NewAssignmentFinishRunnable
    implements Runnable
{

    final NewAssignmentActivity.SubmitAssignmentTask host;

    NewAssignmentFinishRunnable(NewAssignmentActivity.SubmitAssignmentTask host) {
        this.host = host;
    }

    public void run() {
        host.activity.finish();
    }
}
