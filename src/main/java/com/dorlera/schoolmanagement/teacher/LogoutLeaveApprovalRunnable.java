package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutLeaveApprovalRunnable implements Runnable {
    final LeaveApprovalTeacherDetailActivity.FetchLeaveDetailTask owner;

    LogoutLeaveApprovalRunnable(LeaveApprovalTeacherDetailActivity.FetchLeaveDetailTask fetchLeaveDetailTask) {
        owner = fetchLeaveDetailTask;
    }

    /**
     * Calls preferenceUtility.a() first, then opens login and finishes this activity so Back
     * cannot return to it.
     */
    @Override
    public void run() {
        ((BaseActivity) owner.activity).preferenceUtility.a();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
