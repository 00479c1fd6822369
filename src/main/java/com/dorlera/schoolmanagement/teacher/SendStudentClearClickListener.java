/*
 * Forwards every click to the send student message activity's clearSelections method and ignores
 * the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendStudentClearClickListener implements View.OnClickListener {

	private final SendStudentMessageActivity_ activity;

	SendStudentClearClickListener(SendStudentMessageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.clearSelections();
	}
}
