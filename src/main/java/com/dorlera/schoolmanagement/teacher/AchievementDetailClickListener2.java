/*
 * Click handler that forwards a tap to the generated AuthAchievementDetailActivity_ screen. The
 * clicked view is never read, so one instance could serve any view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Approve button: calls buttonApprove on the detail screen.
 */
class AchievementDetailClickListener2 implements View.OnClickListener {

    final AuthAchievementDetailActivity_ AuthAchievementDetailActivity;

    AchievementDetailClickListener2(AuthAchievementDetailActivity_ AuthAchievementDetailActivity) {
        this.AuthAchievementDetailActivity = AuthAchievementDetailActivity;
    }

    @Override
    public void onClick(View view) {
        AuthAchievementDetailActivity.buttonApprove();
    }
}
