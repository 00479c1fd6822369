/*
 * Logout step for the consent screen's student list task. Through the task's owner activity it
 * clears stored preferences, opens the login screen and finishes the owner.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ConsentLogoutRunnable3 implements Runnable {
    final NewConsentActivity.StudentListTask ConsentActivity;

    ConsentLogoutRunnable3(NewConsentActivity.StudentListTask ConsentActivity) {
        this.ConsentActivity = ConsentActivity;
    }

    @Override
    public void run() {

        ConsentActivity.owner.preferenceUtility.clearPreferences();

        Intent intent = new Intent(ConsentActivity.owner.context, LoginActivity_.class);
        ConsentActivity.owner.startActivity(intent);
        ConsentActivity.owner.finish();
    }
}
