/*
 * Logs out from a CreateAssignmentTask: it clears stored preferences, opens the login screen and
 * finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewOfflineAssignmentLogoutTask implements Runnable {
    final NewOfflineAssignmentActivity.CreateAssignmentTask owner;

    NewOfflineAssignmentLogoutTask(NewOfflineAssignmentActivity.CreateAssignmentTask createAssignmentTask) {
        owner = createAssignmentTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing drops this screen from the back stack, so pressing back does not return to it.
        owner.activity.finish();
    }
}
