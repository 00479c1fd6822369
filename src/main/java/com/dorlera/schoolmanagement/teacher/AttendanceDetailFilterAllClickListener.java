/*
 * Forwards every click to the attendance detail activity's filterAll method, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailFilterAllClickListener implements View.OnClickListener {

	private final AttendanceDetailActivity_ activity;

	AttendanceDetailFilterAllClickListener(AttendanceDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.filterAll();
	}
}
