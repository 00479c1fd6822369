/*
 * Keeps the leave detail page counter in step with the attachment pager. Only page selection
 * updates it; both scroll callbacks do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class LeaveDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final LeaveApprovalTeacherDetailActivity activity;

    LeaveDetailPageChangeListener(LeaveApprovalTeacherDetailActivity activity) {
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
        // position + 1 is summed as numbers before the string join, so selecting index 0 of 3
        // attachments shows 1/3.
        activity.tvPageCounter.setText(position + 1 + "/" + activity.leaveApproval.getAttachment().size());
    }
}
