/*
 * On a click, closes the chooser dialog and opens the file picker for document types.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;

class HwStudentFilePickClickListener implements View.OnClickListener {

	private final HwStudentListActivity activity;
	private final Dialog dialog;

	HwStudentFilePickClickListener(HwStudentListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hide();
		// The remaining allowance is codeStep minus the paths already attached. It is zero or
		// negative once the list holds codeStep or more entries.
		int maxNumber = SchoolCodes.codeStep - activity.attachmentPaths.size();
		Intent intent = new Intent(activity, NormalFilePickActivity.class);
		intent.putExtra("MaxNumber", maxNumber);
		// The Suffix extra limits which file extensions the picker offers.
		intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
		// The picked files come back to the activity's onActivityResult under request code 1024.
		activity.startActivityForResult(intent, 1024);
		dialog.dismiss();
	}
}
