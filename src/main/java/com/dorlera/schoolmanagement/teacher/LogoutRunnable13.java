/*
 * Ends the session for the event-loading task's activity. It clears stored preferences, opens the
 * login screen and finishes the activity, so Back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable13 implements Runnable {
    final AuthEventDetailActivity.LoadEventTask owner;

    LogoutRunnable13(AuthEventDetailActivity.LoadEventTask loadEventTask) {
        this.owner = loadEventTask;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();

        Intent loginIntent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(loginIntent);
        this.owner.activity.finish();
    }
}
