package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthAchievementDetailClickListener implements View.OnClickListener {
    final AuthAchievementDetailActivity_ activity;

    AuthAchievementDetailClickListener(AuthAchievementDetailActivity_ authAchievementDetailActivity_) {
        this.activity = authAchievementDetailActivity_;
    }

    /**
     * A click only delegates to buttonAchievers. The listener holds no other state.
     */
    @Override
    public void onClick(View v) {
        this.activity.buttonAchievers();
    }
}
