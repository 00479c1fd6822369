/*
 * Runnable that closes the EditHomeworkActivity behind the given UpdateHomeworkTask by calling its
 * finish().
 */
package com.dorlera.schoolmanagement.teacher;

class FinishEditHomeworkRunnable implements Runnable
{
	final EditHomeworkActivity.UpdateHomeworkTask owner;

	FinishEditHomeworkRunnable(EditHomeworkActivity.UpdateHomeworkTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.activity.finish();
	}
}
