package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * this class to receive network change notification
 */
class AuthAchievementReceiver
        extends BroadcastReceiver {
    final AuthAchievementDetailActivity activity;

    AuthAchievementReceiver(AuthAchievementDetailActivity paramAuthAchievementDetailActivity) {
        this.activity = paramAuthAchievementDetailActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Inside setVisibility, 8 is View.GONE and 0 is View.VISIBLE.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.textViewNoConnection.setVisibility(8);
            return;
        }
        this.activity.textViewNoConnection.setVisibility(0);
    }
}
