/*
 * Logout runnable owned by the authorized-persons task. It clears preferences, opens the login
 * screen and finishes the teacher message activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendTeacherMessageLogoutTask implements Runnable {
    final SendTeacherMessageActivity.AuthorizedPersonsTask owner;

    SendTeacherMessageLogoutTask(SendTeacherMessageActivity.AuthorizedPersonsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent logoutIntent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(logoutIntent);
        owner.activity.finish();
    }
}
