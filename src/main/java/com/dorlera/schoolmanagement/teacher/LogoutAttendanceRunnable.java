package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Subclassing keeps the generic type through erasure, so Gson can read it as a
 * Collection<SubjectM>.
 */
class LogoutAttendanceRunnable implements Runnable {
    final NewAttendanceActivity.LoadClassesTask owner;

    LogoutAttendanceRunnable(NewAttendanceActivity.LoadClassesTask loadClassesTask) {
        owner = loadClassesTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return here.
     */
    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
