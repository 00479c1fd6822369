/*
 * Runnable for the consent submit task that wipes stored preferences, opens the login screen, and
 * finishes the consent activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewConsentLogoutTask2 implements Runnable {
    final NewConsentActivity.ConsentSubmitTask host;

    NewConsentLogoutTask2(NewConsentActivity.ConsentSubmitTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        this.host.activity.finish();
    }
}
