/*
 * Keeps the activity's noConnectionView in step with connectivity: each received broadcast
 * re-checks networkStatus and shows or hides that view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthAchieverNetworkReceiver extends BroadcastReceiver {
    final AuthAchieverActivity activity;

    AuthAchieverNetworkReceiver(AuthAchieverActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // The check uses the broadcast's context; when connected the view goes GONE, so it also
        // takes no layout space.
        if(activity.networkStatus.isConnected(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
        }
        else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
