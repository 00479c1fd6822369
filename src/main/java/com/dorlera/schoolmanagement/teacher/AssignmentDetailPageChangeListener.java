/*
 * Keeps an attachment counter label on AssignmentDetailActivity in step with its pager. The label
 * is rewritten each time a page becomes selected, and the two scroll callbacks do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AssignmentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final AssignmentDetailActivity activity;

    AssignmentDetailPageChangeListener(AssignmentDetailActivity activity) { this.activity = activity; }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // The page index is zero-based, so selecting index 2 with five attachments shows "3/5".
        activity.attachmentCountView.setText((i + 1) + "/" + activity.assignment.getAttachment().size());
    }
}
