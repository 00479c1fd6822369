/*
 * Runnable for the attendance class loader that logs out: it clears preferences, starts
 * LoginActivity_ and finishes the attendance editing activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditAttendanceLogoutRunnable implements Runnable
{
	final EditAttendanceActivity.LoadClassesTask owner;

	EditAttendanceLogoutRunnable(EditAttendanceActivity.LoadClassesTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Clearing comes first so the login screen sees no stored values, and finish() stops Back
		// from reopening this screen.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
