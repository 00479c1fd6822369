/*
 * Updates the no-connection view on each broadcast: it is hidden when networkStatus reports a
 * connection for the receiving context and shown otherwise. The intent itself is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeworkDetailNetworkReceiver2 extends BroadcastReceiver {
    final HomeworkDetailActivityTest activity;

    HomeworkDetailNetworkReceiver2(HomeworkDetailActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
        } else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
