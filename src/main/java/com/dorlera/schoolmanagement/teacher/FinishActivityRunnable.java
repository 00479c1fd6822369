/*
 * Closes the activity held by the owning ParentQueryReplyActivity.SendQueryTask, through that
 * task's activity field, whenever it is run.
 */
package com.dorlera.schoolmanagement.teacher;

/**
 * Runnable for finish activity
 */
class FinishActivityRunnable implements Runnable {

	final ParentQueryReplyActivity.SendQueryTask owner;

	FinishActivityRunnable(ParentQueryReplyActivity.SendQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finish();
	}
}
