/*
 * Broadcast receiver that shows the no-network text while the connectivity check fails and hides
 * it while it passes, on every broadcast received.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewAttendanceNetworkReceiver extends BroadcastReceiver {
    final NewAttendanceActivity activity;

    NewAttendanceNetworkReceiver(NewAttendanceActivity newAttendanceActivity) {
        this.activity = newAttendanceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the receiving context, so the text reflects the state at delivery time.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noNetworkText.setVisibility(View.GONE);
        } else {
            this.activity.noNetworkText.setVisibility(View.VISIBLE);
        }
    }
}
