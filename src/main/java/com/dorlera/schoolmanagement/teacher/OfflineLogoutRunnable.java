/*
 * Runnable that logs out through the activity of a NewOfflineHomeworkActivity.HomeworkSaveTask. It
 * clears stored preferences, starts LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class OfflineLogoutRunnable implements Runnable {
    final NewOfflineHomeworkActivity.HomeworkSaveTask owner;

    OfflineLogoutRunnable(NewOfflineHomeworkActivity.HomeworkSaveTask homeworkSaveTask) {
        owner = homeworkSaveTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the login screen cannot
        // reopen it with cleared preferences.
        owner.activity.finish();
    }
}
