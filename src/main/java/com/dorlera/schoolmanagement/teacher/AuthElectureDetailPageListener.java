/*
 * Keeps the activity's image counter in step with the pager. Selecting page index i writes i + 1,
 * so the first page shows "1". The scroll callbacks do nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthElectureDetailPageListener
        implements ViewPager.OnPageChangeListener {
    final AuthElectureDetailActivity activity;

    AuthElectureDetailPageListener(AuthElectureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.imageCountText.setText("" + (i + 1));
    }
}
