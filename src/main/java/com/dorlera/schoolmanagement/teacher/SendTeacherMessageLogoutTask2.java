/*
 * Runnable for the message type load task that wipes stored preferences, starts the login screen,
 * and finishes the teacher message activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendTeacherMessageLogoutTask2 implements Runnable {
    final SendTeacherMessageActivity.MessageTypeLoadTask host;

    SendTeacherMessageLogoutTask2(SendTeacherMessageActivity.MessageTypeLoadTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        // Finishing drops the message screen from the back stack.
        this.host.activity.finish();
    }
}
