/*
 * Click handler that moves EventCalendarFragment2's calendar back one month by calling
 * showPreviousMonth.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener {
	final EventCalendarFragment2 fragment;

	RetryClickListener5(EventCalendarFragment2 eventcalendarfragment2_1) {
		fragment = eventcalendarfragment2_1;
	}

	@Override
    public void onClick(View view) {
		fragment.showPreviousMonth();
	}
}
