/*
 * Logs out from the attendance submit task: clears the stored preferences, opens the login screen,
 * then finishes the activity. The preferences are cleared before the login screen starts.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AttendanceLogoutRunnable implements Runnable {
    final NewAttendanceActivity.SubmitAttendanceTask owner;

    AttendanceLogoutRunnable(NewAttendanceActivity.SubmitAttendanceTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent in = new Intent(owner.activity, LoginActivity_.class);
        owner.activity.startActivity(in);
        owner.activity.finish();
    }
}
