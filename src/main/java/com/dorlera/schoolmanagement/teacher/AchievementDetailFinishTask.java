/*
 * Runnable that, when run, finishes the activity held by the given
 * AuthAchievementDetailActivity.ApproveTask.
 */
package com.dorlera.schoolmanagement.teacher;

class AchievementDetailFinishTask implements java.lang.Runnable {
    /*Variables*/
    final AuthAchievementDetailActivity.ApproveTask parent;

    /*Constructors*/
    AchievementDetailFinishTask(AuthAchievementDetailActivity.ApproveTask task) {
        super();
        this.parent = task;
    }

    /*Methods*/
    @Override
    public void run() {
        parent.activity.finish();
    }
}
