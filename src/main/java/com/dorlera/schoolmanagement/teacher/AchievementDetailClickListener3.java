/*
 * Closes the achievement detail screen on a click by delegating to close on the activity it was
 * built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AchievementDetailClickListener3 implements View.OnClickListener {
    final AchievementDetailActivity_ activity;

    AchievementDetailClickListener3(AchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
