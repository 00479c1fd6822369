/*
 * Keeps a page counter in step with a ViewPager that shows an assignment's attachments; only page
 * selection matters here, scroll events are ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthAssignmentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final AuthAssignmentDetailActivity activity;

    AuthAssignmentDetailPageChangeListener(AuthAssignmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager index is zero-based, so it is shifted by one: selecting index 2 of 5
        // attachments shows "3/5".
        activity.pageCounterView.setText((i + 1) + "/" + activity.assignment.getAttachment().size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
