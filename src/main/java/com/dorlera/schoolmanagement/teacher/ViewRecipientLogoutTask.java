/*
 * Logout step used by the recipient loading task, through which it reaches the view recipient
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/**
 * Runs preferenceUtility.clearPreferences() before opening the login screen.
 */
class ViewRecipientLogoutTask implements Runnable {
    final ViewRecipientActivity.LoadRecipientsTask host;

    ViewRecipientLogoutTask(ViewRecipientActivity.LoadRecipientsTask aHost) {
        host = aHost;
    }

    @Override
    public void run() {
        host.activity.preferenceUtility.clearPreferences();
        Intent loginIntent = new Intent(host.activity.context, LoginActivity_.class);
        host.activity.startActivity(loginIntent);
        // Finishing removes the recipient screen, so Back from login skips it.
        host.activity.finish();
    }
}
