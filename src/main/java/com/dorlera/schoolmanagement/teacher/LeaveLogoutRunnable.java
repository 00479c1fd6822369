/*
 * Logs out through the owner activity of NewLeaveActivity's LeaveTypesLoadTask. It clears stored
 * preferences, starts LoginActivity_ and finishes that owner activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveLogoutRunnable implements Runnable {
    private final NewLeaveActivity.LeaveTypesLoadTask item;

    LeaveLogoutRunnable(NewLeaveActivity.LeaveTypesLoadTask item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.owner.preferenceUtility.clearPreferences();
        Intent loginIntent = new Intent(item.owner.context, LoginActivity_.class);
        item.owner.startActivity(loginIntent);
        item.owner.finish();
    }
}
