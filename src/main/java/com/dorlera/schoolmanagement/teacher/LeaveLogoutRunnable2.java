/*
 * Logs the user out after a leave submission: it clears stored preferences, opens the login
 * screen, then finishes the current activity so it leaves the back stack.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveLogoutRunnable2 implements Runnable {
    final NewLeaveActivity.LeaveSubmitTask holder;

    LeaveLogoutRunnable2(NewLeaveActivity.LeaveSubmitTask holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.holder.activity.context, LoginActivity_.class);
        this.holder.activity.startActivity(intent);
        this.holder.activity.finish();
    }
}
