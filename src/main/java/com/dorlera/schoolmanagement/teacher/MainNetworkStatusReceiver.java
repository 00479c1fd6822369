/*
 * Updates the main screen's no-connection banner on each broadcast it receives. It hides the
 * banner when the activity's network check reports a connection and shows it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MainNetworkStatusReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MainNetworkStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isConnected(context)){
            activity.noConnectionText.setVisibility(View.GONE);
        }else{
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
