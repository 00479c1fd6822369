/*
 * Logs the user out on behalf of the messages sync task: it calls preferenceUtility.clear, starts
 * the login screen, then finishes the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable3 implements Runnable {

    final YesterdayMessagesActivity.SyncMessagesTask owner;

    LogoutRunnable3(YesterdayMessagesActivity.SyncMessagesTask owner) {
        this.owner = owner;
    }

    public void run() {

        owner.activity.preferenceUtility.clear();

        Intent i = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(i);
        owner.activity.finish();
    }
}
