/*
 * Logs out from the teacher message screen behind TeacherListTask: preferenceUtility is cleared,
 * LoginActivity_ is started and the activity finishes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class SendTeacherMessageLogoutRunnable implements Runnable {
    final SendTeacherMessageActivity.TeacherListTask owner;

    SendTeacherMessageLogoutRunnable(SendTeacherMessageActivity.TeacherListTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clear();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // finish() drops this screen from the back stack.
        owner.activity.finish();
    }
}
