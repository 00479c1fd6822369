package com.dorlera.schoolmanagement.teacher;

class AuthHomeworkDetailRefreshRunnable implements Runnable
{
	final AuthHomeworkDetailActivity activity;

	AuthHomeworkDetailRefreshRunnable(AuthHomeworkDetailActivity authhomeworkdetailactivity)
	{
		activity = authhomeworkdetailactivity;
	}

	/**
	 * Only delegates to fetchHomework on the captured activity.
	 */
	public void run()
	{
		activity.fetchHomework();
	}
}
