/*
 * Used by SendGroupMessageActivity.LoadGroupsTask; every step goes through the task's activity
 * field, and finish() runs last, so the group screen closes after LoginActivity_ has been started.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

/** Runnable that clears the preferences and starts the Login screen */
class SendGroupMessageLogoutRunnable implements Runnable {
    final SendGroupMessageActivity.LoadGroupsTask owner;

    SendGroupMessageLogoutRunnable(SendGroupMessageActivity.LoadGroupsTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(login);
        owner.activity.finish();
    }
}
