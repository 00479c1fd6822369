/*
 * Dialog button handler that calls openImagePicker on the new gallery screen it holds, whichever
 * button was pressed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewGalleryDialogClickListener
	implements DialogInterface.OnClickListener
{
	final NewGalleryActivity activity;

	NewGalleryDialogClickListener(NewGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openImagePicker();
	}
}
