/*
 * Runnable for the mark-read task that clears stored preferences, starts the login screen, and
 * finishes the message detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class MessageDetailLogoutTask2 implements Runnable {
    final MessageDetailActivity.MarkReadTask host;

    MessageDetailLogoutTask2(MessageDetailActivity.MarkReadTask task) {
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
