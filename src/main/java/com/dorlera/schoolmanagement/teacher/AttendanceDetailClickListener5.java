/*
 * Click listener that, on any click of the view it is attached to, calls openEditAttendance on the
 * attendance detail screen it holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AttendanceDetailClickListener5
	implements View.OnClickListener
{
	final AttendanceDetailActivity_ activity;

	AttendanceDetailClickListener5(AttendanceDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openEditAttendance();
	}
}
