/*
 * Ends the session for the class-list task's activity. It clears stored preferences, opens the
 * login screen and finishes the activity, so Back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable15 implements Runnable {
    final NewConsentActivity.ClassListTask owner;

    LogoutRunnable15(NewConsentActivity.ClassListTask classListTask) {
        this.owner = classListTask;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();

        Intent loginIntent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(loginIntent);
        this.owner.activity.finish();
    }
}
