/*
 * Runnable that signs the user out from the achievement detail screen by wiping stored
 * preferences, opening the login screen and closing the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchievementDetailLogoutTask implements Runnable {
    final AchievementDetailActivity.SetFavoriteTask host;

    AchievementDetailLogoutTask(AchievementDetailActivity.SetFavoriteTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // cannot return here.
        this.host.activity.finish();
    }
}
