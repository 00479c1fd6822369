/*
 * Logs out from a RejectTask: it clears stored preferences, opens the login screen and then
 * finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthHomeworkDetailLogoutTask implements Runnable {
    final AuthHomeworkDetailActivity.RejectTask owner;

    AuthHomeworkDetailLogoutTask(AuthHomeworkDetailActivity.RejectTask rejectTask) {
        owner = rejectTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing drops this screen from the back stack.
        owner.activity.finish();
    }
}
