package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutAttendance2Runnable implements Runnable {
    final NewAttendanceActivity.LoadStudentsTask owner;

    LogoutAttendance2Runnable(NewAttendanceActivity.LoadStudentsTask loadStudentsTask) {
        this.owner = loadStudentsTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so pressing
     * Back cannot return here.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
