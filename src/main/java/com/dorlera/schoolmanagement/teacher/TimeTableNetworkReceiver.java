/*
 * Broadcast receiver that toggles the timetable's no-connection text on each broadcast: hidden
 * while connected and visible otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TimeTableNetworkReceiver extends BroadcastReceiver {
    final TimeTableActivity activity;

    TimeTableNetworkReceiver(TimeTableActivity timeTableActivity) {
        this.activity = timeTableActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every broadcast this receiver gets runs the same
        // connectivity check.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noConnectionText.setVisibility(View.GONE);
        } else {
            this.activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
