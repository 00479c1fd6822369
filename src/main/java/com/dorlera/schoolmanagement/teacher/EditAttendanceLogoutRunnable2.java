/*
 * Logs out from the load-students task: clears stored preferences, starts the login screen from
 * the activity's context, then finishes the attendance activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditAttendanceLogoutRunnable2 implements Runnable {
    final EditAttendanceActivity.LoadStudentsTask owner;

    EditAttendanceLogoutRunnable2(EditAttendanceActivity.LoadStudentsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent in = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(in);
        owner.activity.finish();
    }
}
