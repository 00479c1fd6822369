/*
 * Runnable, owned by the achievers loading task, that signs the user out by wiping stored
 * preferences, opening LoginActivity_ and finishing the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchieverLogoutRunnable implements Runnable
{
	final AchieverActivity.LoadAchieversTask owner;

	AchieverLogoutRunnable(AchieverActivity.LoadAchieversTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Preferences are cleared before the login screen is started, so it opens with nothing
		// stored; finish() then removes this screen from the back stack.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
