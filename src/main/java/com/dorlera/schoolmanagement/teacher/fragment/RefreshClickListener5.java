package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshClickListener5 implements View.OnClickListener {
	final HolidayCalendarFragment fragment;

	RefreshClickListener5(HolidayCalendarFragment holidaycalendarfragment_1) {
		fragment = holidaycalendarfragment_1;
	}

	@Override
    public void onClick(View view) {
		fragment.showCalendar();
	}
}
