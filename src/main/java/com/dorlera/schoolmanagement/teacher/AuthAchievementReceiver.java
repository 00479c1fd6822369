/*
 * Toggles the activity's no-connection text on each broadcast: hidden when
 * networkStatus.isConnected(context) is true, shown otherwise. The intent is never read, so which
 * events update the view depends only on how the receiver is registered.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * this class to receive network change notification
 */
class AuthAchievementReceiver
        extends BroadcastReceiver {
    final AuthAchievementDetailActivity activity;

    AuthAchievementReceiver(AuthAchievementDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.textViewNoConnection.setVisibility(View.GONE);
            return;
        }
        this.activity.textViewNoConnection.setVisibility(View.VISIBLE);
    }
}
