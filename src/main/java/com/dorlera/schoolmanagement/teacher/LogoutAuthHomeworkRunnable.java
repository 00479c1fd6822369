package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutAuthHomeworkRunnable implements Runnable {
    final AuthHomeworkDetailActivity.ApproveTask owner;

    LogoutAuthHomeworkRunnable(AuthHomeworkDetailActivity.ApproveTask approveTask) {
        this.owner = approveTask;
    }

    /**
     * Calls preferenceUtility.a() first, then opens login and finishes this activity so Back
     * cannot return here.
     */
    @Override
    public void run() {
        ((BaseActivity) this.owner.activity).preferenceUtility.a();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
