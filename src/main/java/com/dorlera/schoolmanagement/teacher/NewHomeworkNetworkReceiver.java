/*
 * Shows or hides the new homework screen's offline label on each received broadcast, based on the
 * activity's network check.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewHomeworkNetworkReceiver extends BroadcastReceiver {
    final NewHomeworkActivity activity;

    NewHomeworkNetworkReceiver(NewHomeworkActivity activity) {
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
