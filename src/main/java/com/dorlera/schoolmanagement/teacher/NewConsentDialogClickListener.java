package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

/**
 * Dialog handler that starts the image picker with request code 294.
 */
class NewConsentDialogClickListener
	implements DialogInterface.OnClickListener
{
	final NewConsentActivity activity;

	NewConsentDialogClickListener(NewConsentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stored requestCode and the value passed to the picker are both 294 and must stay
		// equal.
		activity.requestCode = 294;
		activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
		activity.imagePicker.setImageChooserListener(activity);
		// If c() throws, the error is only printed and imageFolder keeps its previous value.
		try {
			activity.imageFolder = activity.imagePicker.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
