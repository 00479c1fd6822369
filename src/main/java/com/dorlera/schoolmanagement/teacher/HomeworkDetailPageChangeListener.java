/*
 * Refreshes pageCounter with the selected page out of the homework's attachment count; the scroll
 * callbacks exist only for the interface.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class HomeworkDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeworkDetailActivity activity;

    HomeworkDetailPageChangeListener(HomeworkDetailActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public void onPageSelected(int position) {
        // Position is zero-based: page index 2 of 5 attachments shows "3/5".
        activity.pageCounter.setText("" + (position + 1) + "/" + activity.homework.getAttachment().size());
    }
}
