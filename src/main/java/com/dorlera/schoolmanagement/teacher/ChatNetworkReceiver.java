/*
 * Shows textViewNoInternet while offline and hides it once connected, re-checking networkStatus
 * with the broadcast's context on every receive.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ChatNetworkReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatNetworkReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isConnected(context)) {
            // GONE also frees the banner's layout space.
            activity.textViewNoInternet.setVisibility(View.GONE);
        }
        else {
            activity.textViewNoInternet.setVisibility(View.VISIBLE);
        }
    }
}
