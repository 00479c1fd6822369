/*
 * Shows or hides the offline group message screen's offline label on each received broadcast,
 * based on the activity's network check at that moment.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewOfflineGroupMessageNetworkReceiver extends BroadcastReceiver {
    final NewOfflineSendGroupMessageActivity activity;

    NewOfflineGroupMessageNetworkReceiver(NewOfflineSendGroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isOnline(context)){
            activity.offlineLabel.setVisibility(View.GONE);
        }else{
            activity.offlineLabel.setVisibility(View.VISIBLE);
        }
    }
}
