/*
 * Dialog button handler on the new consent screen that opens an image chooser. It creates an
 * ImageChooserManager bound to the activity with request code 294, registers the activity as its
 * listener and stores the path returned by choose() in imageFolder. A Toast reports any failure.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class NewConsentDialogClickListener
	implements DialogInterface.OnClickListener
{
	final NewConsentActivity activity;

	NewConsentDialogClickListener(NewConsentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The same 294 is stored in requestCode and given to the chooser, so the two values stay
		// in step.
		activity.requestCode = 294;
		activity.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(activity, 294, true);
		// The listener is registered before choose() is called, so the activity is already
		// attached when the chooser starts.
		activity.imagePicker.setImageChooserListener(activity);
		activity.imageFolder = null;
		// If choose() throws, imageFolder stays cleared and the user is told.
		try {
			activity.imageFolder = activity.imagePicker.choose();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			android.widget.Toast.makeText(activity, "Unable to open the image picker", android.widget.Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			android.widget.Toast.makeText(activity, "Unable to open the image picker", android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
