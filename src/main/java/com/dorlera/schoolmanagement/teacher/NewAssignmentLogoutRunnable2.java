/*
 * Logs out from the new-assignment screen by clearing stored preferences, starting the login
 * screen, and finishing the activity held by the assignment list task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewAssignmentLogoutRunnable2 implements Runnable {

    final NewAssignmentActivity.AssignmentListTask holder;

    NewAssignmentLogoutRunnable2(NewAssignmentActivity.AssignmentListTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Preferences are cleared before the login intent starts, so login opens without the old
        // stored values.
        holder.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(login);
        holder.activity.finish();
    }
}
