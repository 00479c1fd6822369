/*
 * Runnable used by the approval submit task to sign out: it clears every stored preference, then
 * starts the login screen and finishes the detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveApprovalLogoutTask2 implements Runnable {
    final LeaveApprovalDetailActivity.SubmitApprovalTask host;

    LeaveApprovalLogoutTask2(LeaveApprovalDetailActivity.SubmitApprovalTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        this.host.activity.finish();
    }
}
