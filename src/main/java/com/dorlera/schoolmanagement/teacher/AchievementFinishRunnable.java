/*
 * Finishes the activity reached through the given AuthAchievementDetailActivity.RejectTask when
 * run, which closes that screen.
 */
package com.dorlera.schoolmanagement.teacher;

class AchievementFinishRunnable implements Runnable {
    final AuthAchievementDetailActivity.RejectTask wrapper;

    AchievementFinishRunnable(AuthAchievementDetailActivity.RejectTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.activity.finish();
    }
}
