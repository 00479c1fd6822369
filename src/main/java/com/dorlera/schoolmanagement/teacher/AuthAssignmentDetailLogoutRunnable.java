/*
 * Runnable used by the assignment approval task to log the user out: it clears preferences, starts
 * LoginActivity_ and closes the detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthAssignmentDetailLogoutRunnable implements Runnable
{
	final AuthAssignmentDetailActivity.ApproveTask owner;

	AuthAssignmentDetailLogoutRunnable(AuthAssignmentDetailActivity.ApproveTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// The order matters: wiping preferences first means the login screen never sees old
		// values, and finish() keeps Back from returning here.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
