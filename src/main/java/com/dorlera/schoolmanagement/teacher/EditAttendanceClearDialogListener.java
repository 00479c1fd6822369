/*
 * On a click, empties the activity's absentSelection, drops the reference and dismisses the
 * dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class EditAttendanceClearDialogListener implements View.OnClickListener {

	private final EditAttendanceActivity activity;
	private final Dialog dialog;

	EditAttendanceClearDialogListener(EditAttendanceActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.activity.absentSelection.clear();
		// From here the field is null, so later code must assign a new collection before using it.
		this.activity.absentSelection = null;
		this.dialog.dismiss();
	}
}
