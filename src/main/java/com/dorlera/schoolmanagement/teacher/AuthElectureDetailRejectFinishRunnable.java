/*
 * Runnable that only finishes the reject task's activity when it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthElectureDetailRejectFinishRunnable implements Runnable {

	private final AuthElectureDetailActivity.RejectTask owner;

	AuthElectureDetailRejectFinishRunnable(AuthElectureDetailActivity.RejectTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.finish();
	}
}
