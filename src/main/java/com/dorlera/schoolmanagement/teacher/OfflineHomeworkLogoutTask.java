/*
 * Runnable for the offline homework update path that clears all stored preferences, starts
 * LoginActivity_ and finishes the activity held by the HomeworkUpdateTask.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class OfflineHomeworkLogoutTask implements Runnable {
    final NewOfflineHomeworkActivity.HomeworkUpdateTask holder;

    OfflineHomeworkLogoutTask(NewOfflineHomeworkActivity.HomeworkUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(holder.activity.context, LoginActivity_.class);
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}
