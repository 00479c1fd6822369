/*
 * Broadcast receiver that shows or hides the offline notice on the offline-homework screen
 * according to connectivity at each broadcast.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OfflineNetworkReceiver extends BroadcastReceiver {
    final NewOfflineHomeworkActivity activity;

    OfflineNetworkReceiver(NewOfflineHomeworkActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-evaluated on each broadcast, so the notice follows the latest state.
     */
    public void onReceive(Context context, Intent intent) {
        // Connectivity is checked with the context that delivered the broadcast, and any result
        // other than connected shows the notice.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.offlineNotice.setVisibility(View.GONE);
        } else {
            this.activity.offlineNotice.setVisibility(View.VISIBLE);
        }

    }
}
