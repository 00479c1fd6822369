/*
 * Broadcast receiver that toggles the no-connection view of AuthEventDetailActivity on each
 * broadcast, deciding by the activity's networkStatus check with the receiving context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthEventNetworkReceiver extends BroadcastReceiver {
    final AuthEventDetailActivity activity;

    /**
     * The intent's action and extras are never read; only the current online state decides which
     * visibility is set.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Hides the no-connection view while online and shows it offline.
        if (activity.networkStatus.isOnline(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
            return;
        } else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
            return;
        }
    }

    AuthEventNetworkReceiver(AuthEventDetailActivity activity) {
        this.activity = activity;
    }
}
