package com.dorlera.schoolmanagement.teacher;

/**
 * Runnable that closes the activity held by the given update task.
 */
class FinishActivityTask implements Runnable {
    final NewOfflineHomeworkActivity.HomeworkUpdateTask holder;

    FinishActivityTask(NewOfflineHomeworkActivity.HomeworkUpdateTask homeworkupdatetask) {
        holder = homeworkupdatetask;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
