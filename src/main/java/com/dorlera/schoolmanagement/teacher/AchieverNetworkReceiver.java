/*
 * Keeps the achiever screen's no-connection view in step with connectivity. On each broadcast it
 * asks the activity's network status helper whether the device is connected, then hides or shows
 * that view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AchieverNetworkReceiver extends BroadcastReceiver {
    final AchieverActivity activity;

    AchieverNetworkReceiver(AchieverActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noConnectionView.setVisibility(View.GONE);
        } else {
            this.activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
