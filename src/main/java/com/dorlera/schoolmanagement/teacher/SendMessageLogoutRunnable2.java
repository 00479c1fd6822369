/*
 * Logs out from the send-message screen: clears stored preferences, starts the login screen, then
 * finishes the activity held by the load task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendMessageLogoutRunnable2 implements Runnable {

    final SendStudentMessageActivity.LoadAuthPersonsTask holder;

    SendMessageLogoutRunnable2(SendStudentMessageActivity.LoadAuthPersonsTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Clearing first means the login screen starts with stored values already removed.
        holder.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(login);
        holder.activity.finish();
    }
}
