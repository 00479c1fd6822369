/*
 * Logs the teacher out on behalf of an attendance load task: it clears the stored preferences,
 * opens the login screen and then finishes the activity that owns the task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AttendanceDetailLogoutRunnable implements Runnable {
    final AttendanceDetailActivity.LoadAttendanceTask owner;

    AttendanceDetailLogoutRunnable(AttendanceDetailActivity.LoadAttendanceTask loadAttendanceTask) {
        owner = loadAttendanceTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
