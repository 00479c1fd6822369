/*
 * Runnable used by the gallery submit task to log out: it clears preferences, opens LoginActivity_
 * and finishes the gallery activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewGalleryLogoutRunnable2 implements Runnable
{
	final NewGalleryActivity.GallerySubmitTask owner;

	NewGalleryLogoutRunnable2(NewGalleryActivity.GallerySubmitTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// Preferences are wiped before login starts, and finish() keeps Back from reopening the
		// gallery form.
		owner.activity.preferenceUtility.clearPreferences();
		Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
