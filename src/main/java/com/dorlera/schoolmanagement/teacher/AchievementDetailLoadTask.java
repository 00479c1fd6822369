/*
 * Runnable that calls loadFromServer on the achievement detail activity it holds, so that load can
 * be handed to anything that accepts a Runnable.
 */
package com.dorlera.schoolmanagement.teacher;

class AchievementDetailLoadTask implements Runnable {
    final AchievementDetailActivity activity;

    AchievementDetailLoadTask(AchievementDetailActivity achievementDetailActivity) {
        activity = achievementDetailActivity;
    }

    @Override
    public void run() {
        activity.loadFromServer();
    }
}
