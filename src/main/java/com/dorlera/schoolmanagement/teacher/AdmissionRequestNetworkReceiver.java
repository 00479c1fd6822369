/*
 * Broadcast receiver tied to one AdmissionRequestDetailActivity; it reads that activity's fields
 * directly on each broadcast, so networkStatus and noConnectionText must already be set before the
 * first broadcast arrives.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdmissionRequestNetworkReceiver extends BroadcastReceiver {
    /**
     * Activity whose networkStatus check and noConnectionText view are used on each broadcast.
     */
    final AdmissionRequestDetailActivity activity;

    AdmissionRequestNetworkReceiver(AdmissionRequestDetailActivity admissionRequestDetailActivity) {
        this.activity = admissionRequestDetailActivity;
    }

    /**
     * Runs on every broadcast received: noConnectionView is hidden when networkStatus.isNetworkAvailable(context)
     * is true and made visible otherwise.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isNetworkAvailable(context)) {
            this.activity.noConnectionText.setVisibility(View.GONE);
        } else {
            this.activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
