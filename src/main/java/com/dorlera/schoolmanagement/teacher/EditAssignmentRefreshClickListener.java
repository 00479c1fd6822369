/*
 * Forwards every click to the edit assignment activity's refreshData method, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAssignmentRefreshClickListener implements View.OnClickListener {

	private final EditAssignmentActivity_ activity;

	EditAssignmentRefreshClickListener(EditAssignmentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.refreshData();
	}
}
