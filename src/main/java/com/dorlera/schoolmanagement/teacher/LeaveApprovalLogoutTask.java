/*
 * Logout runnable owned by the leave-approval favorite toggle task. It clears preferences, starts
 * the login screen and finishes the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveApprovalLogoutTask implements Runnable {
    final LeaveApprovalDetailActivity.FavoriteToggleTask owner;

    LeaveApprovalLogoutTask(com.dorlera.schoolmanagement.teacher.LeaveApprovalDetailActivity.FavoriteToggleTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent logoutIntent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(logoutIntent);
        owner.activity.finish();
    }
}
