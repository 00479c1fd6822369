/*
 * Forwards every click to the attendance detail activity's filterAbsent method and ignores the
 * clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailFilterAbsentClickListener implements View.OnClickListener {

	private final AttendanceDetailActivity_ activity;

	AttendanceDetailFilterAbsentClickListener(AttendanceDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.filterAbsent();
	}
}
