package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Ends the session when loading the leave detail is answered with "Logout": clears stored
 * preferences, opens login and finishes the detail screen.
 */
class LogoutRunnable8 implements Runnable {
    final TeacherLeaveDetailActivity.LoadLeaveTask task;

    LogoutRunnable8(TeacherLeaveDetailActivity.LoadLeaveTask loadLeaveTask) {
        this.task = loadLeaveTask;
    }

    @Override
    public void run() {
        this.task.activity.preferenceUtility.clear();
        Intent loginIntent = new Intent(this.task.activity.context, LoginActivity_.class);
        this.task.activity.startActivity(loginIntent);
        this.task.activity.finish();
    }
}
