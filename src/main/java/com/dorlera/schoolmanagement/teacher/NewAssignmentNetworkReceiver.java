/*
 * On each broadcast, hides the offline label when networkStatus reports a connection for the
 * receiving context and shows it otherwise. The intent's contents are not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewAssignmentNetworkReceiver extends BroadcastReceiver {
    final NewAssignmentActivity activity;

    NewAssignmentNetworkReceiver(NewAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context))
            activity.offlineLabel.setVisibility(View.GONE);
        else
            activity.offlineLabel.setVisibility(View.VISIBLE);
    }
}
