/*
 * Click listener that forwards every tap on its view to close() on the
 * AuthAchievementDetailActivity_ it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AchievementDetailClickListener implements View.OnClickListener {

    final AuthAchievementDetailActivity_ activity;

    AchievementDetailClickListener(AuthAchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
