/*
 * Toggles the favourite state of the shown achievement on each click by calling toggleFavorite on
 * the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AchievementDetailSecondClickListener implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementDetailSecondClickListener(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }
}
