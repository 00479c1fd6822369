/*
 * Runnable tied to the assignment loading task that clears stored preferences, launches
 * LoginActivity_ and finishes the assignment detail activity that owns the task.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthAssignmentDetailRefreshLogoutRunnable implements Runnable
{
	final AuthAssignmentDetailActivity.LoadAssignmentTask owner;

	AuthAssignmentDetailRefreshLogoutRunnable(AuthAssignmentDetailActivity.LoadAssignmentTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Preferences go first so the login screen starts clean; finishing afterwards drops this
		// detail screen so the user cannot navigate back into it.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
