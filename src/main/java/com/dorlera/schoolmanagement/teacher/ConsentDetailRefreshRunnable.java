/*
 * Runnable that reloads the consent detail screen by calling loadConsent on the held activity each
 * time it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class ConsentDetailRefreshRunnable
	implements Runnable
{
	final ConsentDetailActivity activity;

	ConsentDetailRefreshRunnable(ConsentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadConsent();
	}
}
