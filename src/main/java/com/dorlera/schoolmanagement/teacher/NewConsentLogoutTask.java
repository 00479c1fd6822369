/*
 * Logout runnable owned by the consent teacher-list task. It clears preferences, opens the login
 * screen and finishes the consent activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewConsentLogoutTask implements Runnable {
    final NewConsentActivity.TeacherListTask owner;

    NewConsentLogoutTask(NewConsentActivity.TeacherListTask owner) {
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
