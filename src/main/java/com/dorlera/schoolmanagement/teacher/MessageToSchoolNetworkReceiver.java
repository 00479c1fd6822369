/*
 * Keeps noConnectionText in step with connectivity for the message detail screen, re-checking
 * networkStatus with the broadcast's context each time a broadcast arrives.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MessageToSchoolNetworkReceiver extends BroadcastReceiver {
    final MessageToSchoolDetailActivity activity;

    MessageToSchoolNetworkReceiver(MessageToSchoolDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        }
        else {
            // The text is visible only while the check reports no connection.
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
