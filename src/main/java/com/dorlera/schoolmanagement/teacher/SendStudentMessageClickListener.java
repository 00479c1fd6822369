/*
 * Click listener for the send-student-message screen: each tap calls that screen's
 * showAttachmentDialog, the listener's only action.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendStudentMessageClickListener implements View.OnClickListener {
	private final SendStudentMessageActivity_ activity;

	SendStudentMessageClickListener(SendStudentMessageActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAttachmentDialog();
	}
}
