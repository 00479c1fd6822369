/*
 * Logout step for the edit assignment screen, reached through the LoadListTask that owns it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Runs preferenceUtility.clearPreferences() before opening the login screen.
 */
class EditAssignmentLogoutTask implements Runnable {
    final EditAssignmentActivity.LoadListTask host;

    EditAssignmentLogoutTask(EditAssignmentActivity.LoadListTask aHost) {
        host = aHost;
    }

    @Override
    public void run() {
        host.activity.preferenceUtility.clearPreferences();
        Intent loginIntent = new Intent(host.activity.context, LoginActivity_.class);
        host.activity.startActivity(loginIntent);
        // finish() keeps the edit screen from reappearing when Back is pressed on the login
        // screen.
        host.activity.finish();
    }
}
