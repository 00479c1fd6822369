/*
 * Runnable that closes the NewGalleryActivity behind the given GallerySubmitTask by calling its
 * finish().
 */
package com.dorlera.schoolmanagement.teacher;

class FinishNewGalleryRunnable implements Runnable
{
	final NewGalleryActivity.GallerySubmitTask owner;

	FinishNewGalleryRunnable(NewGalleryActivity.GallerySubmitTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.activity.finish();
	}
}
