/*
 * Forwards every click to the new assignment activity's showSubmissionDatePicker method and
 * ignores the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAssignmentDatePickerClickListener implements View.OnClickListener {

	private final NewAssignmentActivity_ activity;

	NewAssignmentDatePickerClickListener(NewAssignmentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showSubmissionDatePicker();
	}
}
