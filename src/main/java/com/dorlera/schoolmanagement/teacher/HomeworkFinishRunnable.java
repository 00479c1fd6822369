/*
 * Runnable that finishes the activity referenced by the held homework save task when it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class HomeworkFinishRunnable
	implements Runnable
{
	final NewOfflineHomeworkActivity.HomeworkSaveTask holder;

	HomeworkFinishRunnable(NewOfflineHomeworkActivity.HomeworkSaveTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.finish();
	}
}
