/*
 * On each broadcast it receives, shows NewMessageToSchoolActivity's no-connection text when
 * networkStatus reports no connection for the receiving context, and hides it otherwise. The
 * intent's contents are never read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver3 extends BroadcastReceiver {
    final NewMessageToSchoolActivity activity;

    NetworkStatusReceiver3(NewMessageToSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.textViewNoConnection.setVisibility(View.GONE);
        } else {
            activity.textViewNoConnection.setVisibility(View.VISIBLE);
        }
    }
}
