package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the student photo as a Bitmap, sized by the w and h passed to super.
 */
class BitmapTarget extends c.a.a.h.b.g_2<Bitmap>
{
	final StudentInformationFragment2 fragment;

	BitmapTarget(StudentInformationFragment2 fragment, int w, int h)
	{ 
		super(w, h);

		this.fragment = fragment;
	}

	/**
	 * Wraps the bitmap in a drawable built with the fragment's resources and shows it in
	 * photoImage. Any exception is only printed, and the previous image stays.
	 */
	public void a(Bitmap bitmap, c.a.a.h.a.c_2 glideAnimation)
	{
		try
		{
			android.support.v4.graphics.drawable.c_2 photoBitmap = android.support.v4.graphics.drawable.d_2.a(fragment.context.getResources(), bitmap);
			photoBitmap.a(true);
			fragment.photoImage.setImageDrawable(photoBitmap);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Load failures are ignored, so photoImage keeps whatever it showed before.
	 */
	public void a(Drawable errorDrawable) {
	}

	public void a(Exception exception, Drawable errorDrawable) {
	}
}
