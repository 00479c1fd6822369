package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutHomeworkTestRunnable implements Runnable {
    final HomeworkDetailActivityTest.FetchHomeworkTask owner;

    LogoutHomeworkTestRunnable(HomeworkDetailActivityTest.FetchHomeworkTask fetchHomeworkTask) {
        owner = fetchHomeworkTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return here.
     */
    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
