/*
 * Glide target that receives a decoded bitmap, wraps it as a circular RoundedBitmapDrawable using
 * the fragment's context resources, and puts it into the fragment's photoImage view; the width and
 * height given to the constructor are passed to SimpleTarget.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap>
{
	final StudentInformationFragment2 fragment;

	BitmapTarget(StudentInformationFragment2 fragment, int w, int h)
	{ 
		super(w, h);

		this.fragment = fragment;
	}

	public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation glideAnimation)
	{
		try
		{
			// Any exception while building or setting the drawable is only printed, and photoImage
			// keeps whatever it showed before.
			android.support.v4.graphics.drawable.RoundedBitmapDrawable photoBitmap = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.context.getResources(), bitmap);
			photoBitmap.setCircular(true);
			fragment.photoImage.setImageDrawable(photoBitmap);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Load start and load failure do nothing, so this target sets no placeholder or error image.
	 */
	public void onLoadStarted(Drawable errorDrawable) {
	}

	public void onLoadFailed(Exception exception, Drawable errorDrawable) {
	}
}
