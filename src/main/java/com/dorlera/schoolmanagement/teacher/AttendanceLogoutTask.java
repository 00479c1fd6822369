/*
 * Logs the user out from the attendance submit task. It clears stored preferences, opens the login
 * screen and finishes the edit screen so back navigation does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AttendanceLogoutTask implements Runnable {
    final EditAttendanceActivity.SubmitAttendanceTask owner;

    AttendanceLogoutTask(EditAttendanceActivity.SubmitAttendanceTask this$1) {
        super();
        this.owner = this$1;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();
        Intent i = new Intent(this.owner.activity, LoginActivity_.class);
        this.owner.activity.startActivity(i);
        this.owner.activity.finish();
    }
}
