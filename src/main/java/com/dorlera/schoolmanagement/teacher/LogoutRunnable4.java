/*
 * Logs out through the activity held by NewAssignmentActivity's SubmitAssignmentTask. It clears
 * stored preferences, opens LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable4 implements Runnable {
    private final NewAssignmentActivity.SubmitAssignmentTask item;

    LogoutRunnable4(NewAssignmentActivity.SubmitAssignmentTask item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.activity.preferenceUtility.clearPreferences();
        Intent loginIntent = new Intent(item.activity.context, LoginActivity_.class);
        item.activity.startActivity(loginIntent);
        item.activity.finish();
    }
}
