package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutOfflineAssignmentRunnable implements Runnable {
    final NewOfflineAssignmentActivity.SubjectLoader owner;

    LogoutOfflineAssignmentRunnable(NewOfflineAssignmentActivity.SubjectLoader subjectLoader) {
        this.owner = subjectLoader;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return to it.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
