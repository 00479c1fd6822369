/*
 * Shows the assignment detail screen's offline view when a broadcast arrives and the device is not
 * connected, and hides it when it is. It uses the activity's network status check each time.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthAssignmentNetworkReceiver extends BroadcastReceiver {
    final AuthAssignmentDetailActivity activity;

    AuthAssignmentNetworkReceiver(AuthAssignmentDetailActivity this$0) {
        super();
        this.activity = this$0;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.offlineView.setVisibility(View.GONE);
        } else {
            this.activity.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
