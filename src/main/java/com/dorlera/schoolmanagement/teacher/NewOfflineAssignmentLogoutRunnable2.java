/*
 * Logs out from an UpdateAssignmentTask by clearing stored preferences, starting LoginActivity_
 * and finishing the offline assignment activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewOfflineAssignmentLogoutRunnable2 implements Runnable {
    final NewOfflineAssignmentActivity.UpdateAssignmentTask owner;

    NewOfflineAssignmentLogoutRunnable2(NewOfflineAssignmentActivity.UpdateAssignmentTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Preferences are cleared before the login screen starts, so that screen sees none of the
        // old stored values.
        owner.activity.preferenceUtility.clear();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
