/*
 * Toggles the offline label on the new offline assignment screen whenever a broadcast arrives. The
 * label is hidden when the activity's network status reports a connection and shown otherwise, so
 * it reflects connectivity at each broadcast.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OfflineAssignmentNetworkReceiver extends BroadcastReceiver {
    final NewOfflineAssignmentActivity activity;

    OfflineAssignmentNetworkReceiver(NewOfflineAssignmentActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.offlineLabel.setVisibility(View.GONE);
        } else {
            this.activity.offlineLabel.setVisibility(View.VISIBLE);
        }
    }
}
