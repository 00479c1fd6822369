/*
 * Broadcast receiver that shows the reply screen's no-connection view when the network is down and
 * hides it otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ParentQueryNetworkReceiver extends BroadcastReceiver {

    final ParentQueryReplyActivity activity;

    ParentQueryNetworkReceiver(ParentQueryReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses GONE rather than INVISIBLE, so the hidden banner takes no layout space; each
        // broadcast re-checks the current state.
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
        } else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
