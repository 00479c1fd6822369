/*
 * On each broadcast it receives, checks connectivity through networkStatus and shows offlineText
 * while there is no connection and hides it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeworkDetailNetworkReceiver extends BroadcastReceiver {
    final HomeworkDetailActivity activity;

    HomeworkDetailNetworkReceiver(HomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context))
            activity.offlineText.setVisibility(View.GONE);
        else activity.offlineText.setVisibility(View.VISIBLE);
    }
}
