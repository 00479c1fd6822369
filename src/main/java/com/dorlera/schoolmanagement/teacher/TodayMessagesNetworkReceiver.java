/*
 * On each broadcast, hides the no-connection text when networkStatus reports a connection for the
 * receiving context and shows it otherwise. The intent is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TodayMessagesNetworkReceiver extends BroadcastReceiver {
    final TodayMessagesActivity activity;

    TodayMessagesNetworkReceiver(TodayMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
