/*
 * Keeps the event image counter text in step with the pager by reacting only to page selection;
 * both scroll callbacks are left empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class EventDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final EventDetailActivity activity;

    EventDetailPageChangeListener(EventDetailActivity eventDetailActivity) {
        activity = eventDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int n) {
        // Pages count from zero, and n + 1 is added before the string join, so page 2 of 4
        // attachments reads 3/4.
        activity.imageCountText.setText(n + 1 + "/" + activity.event.getAttachment().size());
    }
}
