/*
 * Click listener that calls closeScreen on the forwarded teacher query detail screen it holds
 * whenever the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardedTeacherQueryDetailRefreshListener
	implements View.OnClickListener
{
	final ForwardedTeacherQueryDetail_ activity;

	ForwardedTeacherQueryDetailRefreshListener(ForwardedTeacherQueryDetail_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeScreen();
	}
}
