/*
 * Logs out from the consent screen reached through the task: clears stored preferences, opens the
 * login screen, then finishes that activity so back navigation does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable11 implements Runnable{

    private final NewConsentActivity.AuthPersonListTask task;

    LogoutRunnable11(NewConsentActivity.AuthPersonListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.preferenceUtility.clear();
        Intent intent = new Intent(task.activity.context, LoginActivity_.class);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
