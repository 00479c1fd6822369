/*
 * Forwards every click to the new assignment activity's submitAssignment method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAssignmentSubmitClickListener implements View.OnClickListener {

	private final NewAssignmentActivity_ activity;

	NewAssignmentSubmitClickListener(NewAssignmentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submitAssignment();
	}
}
