/*
 * Ends the session for the auth-person loading task's activity. It clears stored preferences,
 * opens the login screen and finishes the activity, so Back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable16 implements Runnable {
    final SendGroupMessageActivity.LoadAuthPersonsTask owner;

    LogoutRunnable16(SendGroupMessageActivity.LoadAuthPersonsTask loadAuthPersonsTask) {
        this.owner = loadAuthPersonsTask;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();

        Intent loginIntent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(loginIntent);
        this.owner.activity.finish();
    }
}
