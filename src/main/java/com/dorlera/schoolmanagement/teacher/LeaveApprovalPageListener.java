package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class LeaveApprovalPageListener implements ViewPager.OnPageChangeListener {

    final LeaveApprovalDetailActivity LeaveApprovalDetailActivity;

    LeaveApprovalPageListener(LeaveApprovalDetailActivity LeaveApprovalDetailActivity) {
        this.LeaveApprovalDetailActivity = LeaveApprovalDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows the 1-based position over the total. For example, page 0 of 3 attachments reads "1/3".
     * getAttachment() must not be null.
     */
    @Override
    public void onPageSelected(int position) {
        LeaveApprovalDetailActivity.pageCountText.setText((position + 1) + "/" + LeaveApprovalDetailActivity.leaveApproval.getAttachment().size());
    }
}
