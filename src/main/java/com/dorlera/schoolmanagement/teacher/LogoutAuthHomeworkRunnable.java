package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutAuthHomeworkRunnable implements Runnable {
    final AuthHomeworkDetailActivity.ApproveTask owner;

    LogoutAuthHomeworkRunnable(AuthHomeworkDetailActivity.ApproveTask approveTask) {
        this.owner = approveTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return here.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
