/*
 * Shows or hides NewGalleryActivity's offline message on each broadcast it receives, by asking the
 * activity's networkStatus whether the device is connected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkChangeReceiver extends BroadcastReceiver {
    final NewGalleryActivity activity;

    NetworkChangeReceiver(NewGalleryActivity context) {
        super();
        this.activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The connectivity check uses the context delivered with the broadcast rather than the
        // activity.
        if (activity.networkStatus.isConnected(context)) {
            activity.offlineMessage.setVisibility(View.GONE);
        } else {

            activity.offlineMessage.setVisibility(View.VISIBLE);
        }
    }
}
