package com.dorlera.schoolmanagement.teacher;

class FinishNewGalleryRunnable implements Runnable
{
	final NewGalleryActivity.GallerySubmitTask owner;

	FinishNewGalleryRunnable(NewGalleryActivity.GallerySubmitTask gallerysubmittask)
	{
		owner = gallerysubmittask;
	}

	/**
	 * Closes the activity that owns the gallery submit task.
	 */
	public void run()
	{
		owner.activity.finish();
	}
}
