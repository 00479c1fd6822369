/*
 * Runnable that, when run, makes the AuthAchievementDetailActivity it was built with reload its
 * details through loadDetails; it keeps no other state.
 */
package com.dorlera.schoolmanagement.teacher;

class AchievementRefreshRunnable implements Runnable {
    final AuthAchievementDetailActivity activity;


    AchievementRefreshRunnable(AuthAchievementDetailActivity authAchievementDetailActivity) {
        activity = authAchievementDetailActivity;
    }

    @Override
    public void run() {
        this.activity.loadDetails();
    }
}
