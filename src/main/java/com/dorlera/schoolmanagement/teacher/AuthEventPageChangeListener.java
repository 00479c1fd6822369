/*
 * Updates the image counter of AuthEventDetailActivity whenever the pager selects a page, showing
 * the one-based position over the event's attachment count.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthEventPageChangeListener implements ViewPager.OnPageChangeListener {
    final AuthEventDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float f, int j) {}

    @Override
    public void onPageSelected(int i) {
        // Index 0 of four attachments shows "1/4"; scroll callbacks are left empty.
        activity.imageCountView.setText((i + 1) + "/" + activity.event
                .getAttachment().size());
    }

    AuthEventPageChangeListener(AuthEventDetailActivity activity) {
        this.activity = activity;
    }
}
