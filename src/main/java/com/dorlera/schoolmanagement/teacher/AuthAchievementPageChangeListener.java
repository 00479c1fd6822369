/*
 * Keeps the image counter of AuthAchievementDetailActivity in step with its pager, writing a
 * one-based page position over the achievement's attachment count each time a page is selected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AuthAchievementPageChangeListener implements ViewPager.OnPageChangeListener {
    final AuthAchievementDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onPageScrolled(int i, float f, int j) {}

    @Override
    public void onPageSelected(int i) {
        // Pages are indexed from zero, so selecting index 2 of five attachments shows "3/5".
        activity.imageCountText.setText((i + 1) + "/" + activity.achievement
                .getAttachment().size());
    }

    AuthAchievementPageChangeListener(AuthAchievementDetailActivity activity) {
        this.activity = activity;
    }
}
