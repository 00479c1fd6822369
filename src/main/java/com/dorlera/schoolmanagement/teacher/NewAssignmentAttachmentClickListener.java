package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends any click to showAttachmentOptions. The clicked view is ignored.
 */
class NewAssignmentAttachmentClickListener implements View.OnClickListener {

	private final NewAssignmentActivity_ activity;

	NewAssignmentAttachmentClickListener(NewAssignmentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAttachmentOptions();
	}
}
