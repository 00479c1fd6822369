/*
 * Forwards every click to the new leave activity's closeScreen method, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewLeaveCloseClickListener implements View.OnClickListener {

	private final NewLeaveActivity_ activity;

	NewLeaveCloseClickListener(NewLeaveActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.closeScreen();
	}
}
