/*
 * Forwards every click to the new leave activity's showAttachmentDialog method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewLeaveAttachmentClickListener implements View.OnClickListener {

	private final NewLeaveActivity_ activity;

	NewLeaveAttachmentClickListener(NewLeaveActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAttachmentDialog();
	}
}
