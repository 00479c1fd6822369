/*
 * Same logout step as the favorite path, but reached through a FetchDetailsTask host, so loading
 * the details can also send the user back to login.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Runs preferenceUtility.clearPreferences() before opening the login screen.
 */
class AssignmentDetailSessionLogoutTask implements Runnable {
    final AssignmentDetailActivity.FetchDetailsTask host;

    AssignmentDetailSessionLogoutTask(AssignmentDetailActivity.FetchDetailsTask aHost) {
        host = aHost;
    }

    @Override
    public void run() {
        host.activity.preferenceUtility.clearPreferences();
        Intent loginIntent = new Intent(host.activity.context, LoginActivity_.class);
        host.activity.startActivity(loginIntent);
        // Closing the detail screen keeps Back on the login screen from returning to it.
        host.activity.finish();
    }
}
