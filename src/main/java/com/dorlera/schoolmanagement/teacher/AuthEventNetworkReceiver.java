package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AuthEventNetworkReceiver extends BroadcastReceiver {
    final AuthEventDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hides the no-connection view while online and shows it offline. 8 is View.GONE and 0 is
        // View.VISIBLE.
        if (activity.networkStatus.isOnline(context)) {
            activity.noConnectionView.setVisibility(8);
            return;
        } else {
            activity.noConnectionView.setVisibility(0);
            return;
        }
    }

    AuthEventNetworkReceiver(AuthEventDetailActivity autheventdetailactivity) {
        activity = autheventdetailactivity;
    }
}
