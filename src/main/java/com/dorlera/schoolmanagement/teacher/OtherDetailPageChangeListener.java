/*
 * Keeps the image counter in step with the notification's attachment pager. Only page selection
 * updates it; the scroll callbacks are empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class OtherDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final OtherDetailActivity activity;

    OtherDetailPageChangeListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Indexes start at 0, so the shown number adds one: index 2 of 5 attachments shows 3/5.
        activity.textImageCount.setText(position + 1 + "/" + activity.notification.getAttachment().size());
    }
}
