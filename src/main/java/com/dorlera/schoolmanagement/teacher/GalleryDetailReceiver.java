/*
 * On each broadcast, hides the activity's noConnectionView when networkStatus.isConnected(context)
 * is true and shows it otherwise. The intent itself is not read, so registration alone decides
 * which events update the view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * this class to receive network change notification
 */
class GalleryDetailReceiver
        extends BroadcastReceiver {
    final GalleryDetailActivity activity;

    GalleryDetailReceiver(GalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noConnectionView.setVisibility(View.GONE);
            return;
        }
        this.activity.noConnectionView.setVisibility(View.VISIBLE);
    }
}
