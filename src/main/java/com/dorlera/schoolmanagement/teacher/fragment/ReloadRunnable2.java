/*
 * Runnable that calls the owning food fragment's refresh when it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable2 implements Runnable {
	final FoodFragment owner;

	ReloadRunnable2(FoodFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refresh();
	}
}
