/*
 * Runnable owned by the homework class loader that clears preferences, starts LoginActivity_ and
 * finishes the new homework activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewHomeworkLogoutRunnable implements Runnable
{
	final NewHomeworkActivity.LoadClassesTask owner;

	NewHomeworkLogoutRunnable(NewHomeworkActivity.LoadClassesTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Clearing first lets the login screen open with no stored values; finishing last removes
		// this screen from the back stack.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
