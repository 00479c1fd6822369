/*
 * A Runnable that makes AssignmentDetailActivity fetch its details again whenever it is run.
 */
package com.dorlera.schoolmanagement.teacher;

class AssignmentDetailRefreshRunnable implements Runnable {
    final AssignmentDetailActivity activity;

    AssignmentDetailRefreshRunnable(AssignmentDetailActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.fetchDetails();
    }
}
