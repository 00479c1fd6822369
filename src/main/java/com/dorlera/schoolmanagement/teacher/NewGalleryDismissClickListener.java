/*
 * On a click, dismisses the dialog. The activity reference is stored but not read here.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class NewGalleryDismissClickListener implements View.OnClickListener {

	private final NewGalleryActivity activity;
	private final Dialog dialog;

	NewGalleryDismissClickListener(NewGalleryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
