/*
 * Logs the user out from a send-message task: it clears the stored preferences, starts
 * LoginActivity_ and finishes the activity that owns the task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable6 implements Runnable {

    final SendStudentMessageActivity.SendMessageTask host;

    LogoutRunnable6(SendStudentMessageActivity.SendMessageTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Clearing comes before the login screen is started.
        host.activity.preferenceUtility.clear();

        Intent intent = new Intent(host.activity.context, LoginActivity_.class);
        host.activity.startActivity(intent);

        host.activity.finish();
    }

}
