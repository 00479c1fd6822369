/*
 * Click handler that moves the holiday calendar fragment back one month through showPreviousMonth.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshClickListener5 implements View.OnClickListener {
	final HolidayCalendarFragment fragment;

	RefreshClickListener5(HolidayCalendarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onClick(View view) {
		fragment.showPreviousMonth();
	}
}
