/*
 * Runnable used by the notification removal task to sign out: stored preferences are wiped, the
 * login screen is launched, and the detail activity finishes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LeaveApprovalDetailLogoutTask2 implements Runnable {
    final LeaveApprovalDetailActivity.RemoveNotificationTask host;

    LeaveApprovalDetailLogoutTask2(LeaveApprovalDetailActivity.RemoveNotificationTask task) {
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
