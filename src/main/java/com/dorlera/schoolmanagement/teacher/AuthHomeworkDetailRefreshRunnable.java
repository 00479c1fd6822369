/*
 * Runnable that, when run, makes the AuthHomeworkDetailActivity load its homework again through
 * fetchHomework().
 */
package com.dorlera.schoolmanagement.teacher;

class AuthHomeworkDetailRefreshRunnable implements Runnable
{
	final AuthHomeworkDetailActivity activity;

	AuthHomeworkDetailRefreshRunnable(AuthHomeworkDetailActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.fetchHomework();
	}
}
