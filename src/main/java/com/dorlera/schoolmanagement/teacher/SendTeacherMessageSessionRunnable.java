/*
 * Ends the session from SendMessageTask's activity: it clears preferenceUtility, sends the user to
 * LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendTeacherMessageSessionRunnable implements Runnable {
    final SendTeacherMessageActivity.SendMessageTask owner;

    SendTeacherMessageSessionRunnable(SendTeacherMessageActivity.SendMessageTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clear();
        Intent intent =new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing after the start means Back from login cannot return here.
        owner.activity.finish();
    }
}
