/*
 * Logs the user out when run. It clears the stored preferences, starts LoginActivity_ from the
 * activity reached through the given LoadDetailTask, and then finishes that activity so it is left
 * behind.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchievementLogoutRunnable implements Runnable {
    final AuthAchievementDetailActivity.LoadDetailTask wrapper;

    AchievementLogoutRunnable(AuthAchievementDetailActivity.LoadDetailTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(wrapper.activity.context, LoginActivity_.class);
        wrapper.activity.startActivity(intent);
        wrapper.activity.finish();
    }
}
