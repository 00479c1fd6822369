package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * this class to receive network change notification
 */
class GalleryDetailReceiver
        extends BroadcastReceiver {
    final GalleryDetailActivity activity;

    GalleryDetailReceiver(GalleryDetailActivity paramGalleryDetailActivity) {
        this.activity = paramGalleryDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Inside setVisibility, 8 is View.GONE and 0 is View.VISIBLE.
        if (this.activity.networkStatus.isConnected(context)) {
            this.activity.noConnectionView.setVisibility(8);
            return;
        }
        this.activity.noConnectionView.setVisibility(0);
    }
}
