/*
 * Runnable that signs the user out from the SendStudentMessageActivity held by a LoadClassesTask,
 * building the login intent from that activity's context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendMessageLogoutRunnable implements Runnable {
    final SendStudentMessageActivity.LoadClassesTask messageHolder;

    SendMessageLogoutRunnable(final SendStudentMessageActivity.LoadClassesTask loadClassesTask) {
        this.messageHolder = loadClassesTask;
    }

    @Override
    public void run() {
        // Clears the stored preferences and returns to the login screen.
        this.messageHolder.activity.preferenceUtility.clear();
        Intent intent = new Intent(this.messageHolder.activity.context, LoginActivity_.class);
        this.messageHolder.activity.startActivity(intent);
        // Finishing after starting login removes this message screen, so pressing back from login
        // does not return to it.
        this.messageHolder.activity.finish();
    }
}
