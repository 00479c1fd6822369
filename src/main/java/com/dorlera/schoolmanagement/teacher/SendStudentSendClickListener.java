/*
 * Forwards every click to the send student message activity's sendMessage method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendStudentSendClickListener implements View.OnClickListener {

	private final SendStudentMessageActivity_ activity;

	SendStudentSendClickListener(SendStudentMessageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.sendMessage();
	}
}
