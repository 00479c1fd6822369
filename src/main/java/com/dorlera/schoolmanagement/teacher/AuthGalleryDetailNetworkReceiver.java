/*
 * Shows or hides the gallery detail screen's no-connection text each time a broadcast arrives,
 * based on the activity's network check at that moment.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthGalleryDetailNetworkReceiver extends BroadcastReceiver {
    final AuthGalleryDetailActivity activity;

    AuthGalleryDetailNetworkReceiver(AuthGalleryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the state comes from networkStatus.isOnline with the
        // receiving context, so any broadcast triggers a fresh check.
        if(activity.networkStatus.isOnline(context)){
            activity.noConnectionText.setVisibility(View.GONE);
        }else{
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
