/*
 * Runnable owned by the remove-favourite task that logs out: it clears preferences, launches
 * LoginActivity_ and finishes the homework detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class HomeworkDetailLogoutRunnable implements Runnable
{
	final HomeworkDetailActivity.RemoveFavoriteTask owner;

	HomeworkDetailLogoutRunnable(HomeworkDetailActivity.RemoveFavoriteTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Wiping preferences before the new screen starts means login begins empty; finish() then
		// takes this screen off the back stack.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
