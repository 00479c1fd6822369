/*
 * Click listener that calls textViewToDate on the new leave screen it holds whenever the attached
 * view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewLeaveClickListener3
	implements View.OnClickListener
{
	final NewLeaveActivity_ activity;

	NewLeaveClickListener3(NewLeaveActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.textViewToDate();
	}
}
