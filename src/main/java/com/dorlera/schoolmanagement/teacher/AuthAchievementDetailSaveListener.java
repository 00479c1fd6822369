/*
 * Holds the activity passed to its constructor and forwards every click to it, ignoring which view
 * was clicked, so one instance can serve several views.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler whose only action is activity.buttonViewRecipients().
 */
class AuthAchievementDetailSaveListener implements View.OnClickListener {
    final AuthAchievementDetailActivity_ activity;

    AuthAchievementDetailSaveListener(AuthAchievementDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buttonViewRecipients();
    }
}
