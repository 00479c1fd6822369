/*
 * Runnable that asks the recipient activity to fetch its recipients again each time it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthRecipientRefreshRunnable implements Runnable {

	private final AuthRecipientActivity activity;

	AuthRecipientRefreshRunnable(AuthRecipientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.fetchRecipients();
	}
}
