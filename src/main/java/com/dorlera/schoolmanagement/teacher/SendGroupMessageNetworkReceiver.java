/*
 * Shows or hides the offline label on the group message screen on each broadcast, using the
 * activity's network check with the broadcast's context. The state is read fresh each time, and
 * the intent's extras are not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SendGroupMessageNetworkReceiver extends BroadcastReceiver {

    private final SendGroupMessageActivity activity;

    SendGroupMessageNetworkReceiver(SendGroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isConnected(context)){
            activity.offlineLabel.setVisibility(View.GONE);
        }else{
            activity.offlineLabel.setVisibility(View.VISIBLE);
        }
    }
}
