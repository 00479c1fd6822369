/*
 * Page listener that keeps the consent detail screen's attachment counter in step with the pager.
 * Only page selection is handled.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class ConsentPageChangeListener implements ViewPager.OnPageChangeListener {
    final ConsentDetailActivity activity;

    ConsentPageChangeListener(ConsentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position starts at zero, so with five attachments, selecting position 2 shows 3/5.
        this.activity.imageCountView.setText((position + 1) + "/" + this.activity.consent.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
