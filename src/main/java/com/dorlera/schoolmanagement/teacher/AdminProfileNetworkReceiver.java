/*
 * Shows or hides the activity's no-connection text whenever a broadcast arrives: hidden when
 * networkStatus reports a connection for the receiving context, shown otherwise. The intent is not
 * read, so any broadcast delivered here triggers the check.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdminProfileNetworkReceiver extends BroadcastReceiver {
    final AdminProfileActivity activity;

    AdminProfileNetworkReceiver(AdminProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
