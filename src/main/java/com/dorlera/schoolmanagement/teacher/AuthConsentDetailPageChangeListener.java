/*
 * Keeps the image counter text in step with the pager by reacting only to page selection; both
 * scroll callbacks are left empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthConsentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final AuthConsentDetailActivity activity;

    AuthConsentDetailPageChangeListener(AuthConsentDetailActivity authConsentDetailActivity) {
        activity = authConsentDetailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int n) {
        // Pages count from zero, and n + 1 is added before the string join, so page 0 of 3
        // attachments shows 1/3.
        activity.imageCountText.setText(n + 1 + "/" + activity.consent.getAttachment().size());
    }
}
