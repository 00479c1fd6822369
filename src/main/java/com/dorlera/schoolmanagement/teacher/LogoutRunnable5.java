/*
 * Logs out through the LoadStudentsTask's owning activity: it clears all stored preferences, opens
 * LoginActivity_ and finishes the owner activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable5 implements Runnable {
    /**
     * Supplies the owner activity whose preferences, context and lifecycle run() uses.
     */
    final SendStudentMessageActivity.LoadStudentsTask holder;

    LogoutRunnable5(SendStudentMessageActivity.LoadStudentsTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.preferenceUtility.clearAll();
        Intent logoutIntent = new Intent(holder.owner.context,
                LoginActivity_.class);
        holder.owner.startActivity(logoutIntent);
        holder.owner.finish();
    }
}
