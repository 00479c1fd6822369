/*
 * Runnable for the group message person list task that clears stored preferences, launches the
 * login screen, and finishes the message activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewOfflineSendGroupMessageLogoutTask implements Runnable {
    final NewOfflineSendGroupMessageActivity.AuthPersonListTask host;

    NewOfflineSendGroupMessageLogoutTask(NewOfflineSendGroupMessageActivity.AuthPersonListTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        // Finishing here means back from login does not reopen the message screen.
        this.host.activity.finish();
    }
}
