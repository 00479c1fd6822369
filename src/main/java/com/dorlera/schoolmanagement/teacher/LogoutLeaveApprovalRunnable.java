package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutLeaveApprovalRunnable implements Runnable {
    final LeaveApprovalTeacherDetailActivity.FetchLeaveDetailTask owner;

    LogoutLeaveApprovalRunnable(LeaveApprovalTeacherDetailActivity.FetchLeaveDetailTask fetchLeaveDetailTask) {
        owner = fetchLeaveDetailTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return to it.
     */
    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
