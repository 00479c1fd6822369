/*
 * Logs the user out from the assignment detail screen by clearing stored preferences, opening the
 * login screen, and finishing the activity reached through the task holder.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AssignmentDetailLogoutRunnable implements Runnable {

    final AssignmentDetailActivity.ClearNotificationTask holder;

    AssignmentDetailLogoutRunnable(AssignmentDetailActivity.ClearNotificationTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Preferences are cleared before the login screen starts, so stored values are already
        // gone when it opens.
        holder.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(login);
        holder.activity.finish();
    }
}
