/*
 * Logout step for the group message screen's message-type loading task. Through the task's owner
 * it wipes preferences, opens login and finishes the owner.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendGroupLogoutRunnable implements Runnable {

    final SendGroupMessageActivity.LoadMessageTypesTask SendGroupMessageActivity;

    SendGroupLogoutRunnable(SendGroupMessageActivity.LoadMessageTypesTask SendGroupMessageActivity) {
        this.SendGroupMessageActivity = SendGroupMessageActivity;
    }

    @Override
    public void run() {

        // Clearing comes first so the stored session is gone before login opens; finish() stops
        // Back from returning to the group message screen.
        SendGroupMessageActivity.owner.preferenceUtility.clearPreferences();

        // Go to Login Screen
        Intent intent = new Intent(SendGroupMessageActivity.owner.context, LoginActivity_.class);
        SendGroupMessageActivity.owner.startActivity(intent);
        SendGroupMessageActivity.owner.finish();
    }
}
