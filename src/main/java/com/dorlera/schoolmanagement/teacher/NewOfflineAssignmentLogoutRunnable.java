/*
 * Runnable owned by the offline assignment list loader that signs the user out by clearing
 * preferences, opening LoginActivity_ and finishing the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewOfflineAssignmentLogoutRunnable implements Runnable
{
	final NewOfflineAssignmentActivity.AssignmentListLoader owner;

	NewOfflineAssignmentLogoutRunnable(NewOfflineAssignmentActivity.AssignmentListLoader owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// The order keeps stored values from reaching the login screen, and finish() drops this
		// screen so Back cannot return to it.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
