/*
 * Broadcast receiver that shows or hides the activity's no-connection view each time a broadcast
 * arrives, based on a fresh connectivity check.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AchievementDetailNetworkReceiver extends BroadcastReceiver {
    final AchievementDetailActivity activity;

    AchievementDetailNetworkReceiver(AchievementDetailActivity achievementDetailActivity) {
        this.activity = achievementDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so any broadcast this receiver gets triggers the same check
        // against the receiving context.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noConnectionView.setVisibility(View.GONE);
        } else {
            this.activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
