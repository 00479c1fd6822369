/*
 * Page-change listener for the holiday detail screen. All three of its callbacks are empty, so
 * scrolling or selecting pages changes nothing on the screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class HolidayPageListener implements ViewPager.OnPageChangeListener {
    final HolidayDetailActivity HolidayDetailActivity;

    HolidayPageListener(HolidayDetailActivity HolidayDetailActivity) {
        this.HolidayDetailActivity = HolidayDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
