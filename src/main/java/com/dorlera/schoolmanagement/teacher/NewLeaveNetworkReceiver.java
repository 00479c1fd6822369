/*
 * A broadcast receiver that shows textViewNoConnection while the network status reports no
 * connection, and hides it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewLeaveNetworkReceiver extends BroadcastReceiver {
    final NewLeaveActivity activity;

    NewLeaveNetworkReceiver(NewLeaveActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so each broadcast re-checks the current state to set the label.
        if (activity.networkStatus.isConnected(context)) {
            activity.textViewNoConnection.setVisibility(View.GONE);
        } else {
            activity.textViewNoConnection.setVisibility(View.VISIBLE);
        }
    }
}
