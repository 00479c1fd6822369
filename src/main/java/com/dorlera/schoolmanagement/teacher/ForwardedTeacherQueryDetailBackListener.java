/*
 * Click listener that calls openReply on the forwarded teacher query detail screen it holds
 * whenever the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForwardedTeacherQueryDetailBackListener
	implements View.OnClickListener
{
	final ForwardedTeacherQueryDetail_ activity;

	ForwardedTeacherQueryDetailBackListener(ForwardedTeacherQueryDetail_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openReply();
	}
}
