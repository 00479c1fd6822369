/*
 * Click listener that, on any click of the view it is attached to, calls rejectElecture on the
 * detail screen it holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthElectureDetailClickListener2
	implements View.OnClickListener
{
	final AuthElectureDetailActivity_ activity;

	AuthElectureDetailClickListener2(AuthElectureDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.rejectElecture();
	}
}
