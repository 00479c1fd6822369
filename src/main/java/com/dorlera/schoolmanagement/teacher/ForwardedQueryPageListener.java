/*
 * Keeps the forwarded query's image counter in step with the pager, ignores scroll events, and
 * rewrites the text only when a page is selected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class ForwardedQueryPageListener implements ViewPager.OnPageChangeListener {

    final ForwardedTeacherQueryDetail detail;

    ForwardedQueryPageListener(ForwardedTeacherQueryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position + 1 is added as an int before the string joins, so selecting index 2 of 5
        // attachments shows 3/5.
        detail.imageCount.setText(position+1 + "" + "/" + detail.query.getAttachment().size());
    }
}
