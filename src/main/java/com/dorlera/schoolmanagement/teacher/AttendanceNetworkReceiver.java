/*
 * Shows or hides the attendance screen's no-connection banner each time a broadcast arrives, using
 * the activity's network check on the receiving context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AttendanceNetworkReceiver extends BroadcastReceiver {
    final AttendanceDetailActivity activity;

    AttendanceNetworkReceiver(AttendanceDetailActivity attendanceDetailActivity)	{
        this.activity = attendanceDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the check runs on every broadcast, so the banner
        // follows the current network state.
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
