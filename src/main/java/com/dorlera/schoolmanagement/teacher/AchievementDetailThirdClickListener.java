/*
 * Opens the achievers for the shown achievement on each click by delegating to openAchievers on
 * the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AchievementDetailThirdClickListener implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementDetailThirdClickListener(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAchievers();
    }
}
