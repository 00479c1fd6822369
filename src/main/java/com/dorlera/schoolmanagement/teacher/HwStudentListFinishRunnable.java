/*
 * Runnable that finishes the activity referenced by the held review submit task when it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class HwStudentListFinishRunnable
	implements Runnable
{
	final HwStudentListActivity.ReviewSubmitTask holder;

	HwStudentListFinishRunnable(HwStudentListActivity.ReviewSubmitTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.finish();
	}
}
