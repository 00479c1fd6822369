/*
 * Runnable that finishes the activity reached through the given
 * NewOfflineHomeworkActivity.HomeworkUpdateTask when run.
 */
package com.dorlera.schoolmanagement.teacher;

class FinishActivityTask implements Runnable {
    final NewOfflineHomeworkActivity.HomeworkUpdateTask holder;

    FinishActivityTask(NewOfflineHomeworkActivity.HomeworkUpdateTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
