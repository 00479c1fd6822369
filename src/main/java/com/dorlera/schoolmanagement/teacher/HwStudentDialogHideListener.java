/*
 * On a click, hides the dialog without dismissing it, so the same dialog can be shown again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class HwStudentDialogHideListener implements View.OnClickListener {

	private final HwStudentListActivity activity;
	private final Dialog dialog;

	HwStudentDialogHideListener(HwStudentListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hide();
	}
}
