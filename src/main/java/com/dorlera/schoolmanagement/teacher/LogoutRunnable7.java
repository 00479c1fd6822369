/*
 * Runnable that ends the session held by a ClassFetchTask's activity. It clears the stored
 * preferences, opens the login screen and finishes the activity, reaching all of them through the
 * task's activity reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable7 implements Runnable {
    final NewOfflineHomeworkActivity.ClassFetchTask task;

    LogoutRunnable7(NewOfflineHomeworkActivity.ClassFetchTask classFetchTask) {
        this.task = classFetchTask;
    }

    @Override
    public void run() {
        // Drop the stored session and go back to the login screen
        this.task.activity.preferenceUtility.clear();
        Intent loginIntent = new Intent(this.task.activity.context, LoginActivity_.class);
        this.task.activity.startActivity(loginIntent);
        this.task.activity.finish();
    }
}
