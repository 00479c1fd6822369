/*
 * Runnable that logs out from the student message screen: through the held LoadMessageTypesTask it
 * clears stored preferences, starts the login activity, then finishes the message activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendMessageLogoutTask implements Runnable {
    final SendStudentMessageActivity.LoadMessageTypesTask wrapper;

    SendMessageLogoutTask(SendStudentMessageActivity.LoadMessageTypesTask loadMessageTypesTask) {
        this.wrapper = loadMessageTypesTask;
    }

    @Override
    public void run() {
        this.wrapper.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.wrapper.activity.context, LoginActivity_.class);
        this.wrapper.activity.startActivity(intent);
        this.wrapper.activity.finish();
    }
}
