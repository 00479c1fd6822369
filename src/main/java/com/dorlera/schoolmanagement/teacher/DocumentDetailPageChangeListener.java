/*
 * Updates imageCountText when a pager page is selected; the two scroll callbacks are required by
 * the interface and do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class DocumentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final DocumentDetailActivity activity;

    DocumentDetailPageChangeListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public void onPageSelected(int position) {
        // The total is fixed at 1, so position 0 shows "1/1".
        activity.imageCountText.setText("" + (position + 1) + "/1");
    }
}
