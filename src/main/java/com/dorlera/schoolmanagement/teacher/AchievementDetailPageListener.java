/*
 * Keeps the achievement image counter in step with a ViewPager by rewriting the activity's
 * imageCountView whenever a page is selected; scroll callbacks are left empty.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.view.ViewPager;

class AchievementDetailPageListener implements ViewPager.OnPageChangeListener {
    final AchievementDetailActivity activity;

    AchievementDetailPageListener(AchievementDetailActivity activity) {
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
        // Position is zero-based, so one is added for display. For example, selecting position 0
        // of an achievement with 4 attachments shows "1/4". The total is read afresh on each
        // selection from achievement.getAttachment().
        activity.imageCountView.setText((position+1) + "/" + activity.achievement.getAttachment().size());
    }
}
