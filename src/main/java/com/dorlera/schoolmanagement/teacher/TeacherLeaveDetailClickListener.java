/*
 * Click listener that calls close on the teacher leave detail screen it holds whenever the
 * attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TeacherLeaveDetailClickListener
	implements View.OnClickListener
{
	final TeacherLeaveDetailActivity_ activity;

	TeacherLeaveDetailClickListener(TeacherLeaveDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.close();
	}
}
