/*
 * Logout runnable owned by a leave-approval detail fetch task. It clears preferences, opens the
 * login screen and finishes the task's activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveApprovalDetailLogoutTask implements Runnable {
    final LeaveApprovalDetailActivity.FetchDetailTask owner;

    LeaveApprovalDetailLogoutTask(LeaveApprovalDetailActivity.FetchDetailTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent logoutIntent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(logoutIntent);
        // Finish comes last, after the login activity has been started from this activity.
        owner.activity.finish();
    }
}
