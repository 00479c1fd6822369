/*
 * Logout step run for AuthAchievementDetailActivity.RejectTask: run() reaches the task's activity
 * to wipe its preferences, open LoginActivity_ and finish the detail screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchievementLogoutRunnable2 implements Runnable {
    final AuthAchievementDetailActivity.RejectTask owner;

    AchievementLogoutRunnable2(AuthAchievementDetailActivity.RejectTask owner) {
        this.owner = owner;
    }

    public void run() {
        // Clear the stored preferences and go back to login
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(login);
        // finish() runs after startActivity, so the login screen is started before this screen
        // closes.
        owner.activity.finish();
    }
}
