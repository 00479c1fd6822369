/*
 * Calls refreshLeave on the given TeacherLeaveDetailActivity each time it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class RefreshRunnable implements Runnable {
    final TeacherLeaveDetailActivity activity;

    RefreshRunnable(TeacherLeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLeave();
    }
}
