/*
 * Forwards every click to the attendance detail activity's filterLate method, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailFilterLateClickListener implements View.OnClickListener {

	private final AttendanceDetailActivity_ activity;

	AttendanceDetailFilterLateClickListener(AttendanceDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.filterLate();
	}
}
