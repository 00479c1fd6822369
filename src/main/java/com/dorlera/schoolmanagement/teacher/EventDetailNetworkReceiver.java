/*
 * Shows or hides the activity's no-connection text each time a broadcast arrives, based on the
 * current network state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class EventDetailNetworkReceiver extends BroadcastReceiver {
    final EventDetailActivity activity;

    EventDetailNetworkReceiver(EventDetailActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the broadcast's context on every call, so the text follows the latest
        // state: it is hidden when connected and shown otherwise.
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
            return;
        }
        activity.noConnectionText.setVisibility(View.VISIBLE);
    }
}
