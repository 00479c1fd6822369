/*
 * A click listener that forwards every click to showNextMonth() on the HolidayCalendarFragment it
 * holds. The clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class HolidayNextClickListener implements View.OnClickListener {
    final HolidayCalendarFragment fragment;

    HolidayNextClickListener(HolidayCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showNextMonth();
    }
}
