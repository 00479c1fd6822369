/*
 * Broadcast receiver that toggles SendTeacherMessageActivity's offline label on each broadcast,
 * using the activity's networkStatus check with the receiving context.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SendTeacherNetworkReceiver extends BroadcastReceiver {
    final SendTeacherMessageActivity activity;

    /**
     * The intent contents are never read; only the current online state decides whether the label
     * is shown.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Hides the offline label while online and shows it while offline.
        if (activity.networkStatus.isOnline(context)) {
            activity.offlineLabel.setVisibility(View.GONE);
            return;
        } else {
            activity.offlineLabel.setVisibility(View.VISIBLE);
            return;
        }
    }

    SendTeacherNetworkReceiver(SendTeacherMessageActivity activity) {
        this.activity = activity;
    }
}
