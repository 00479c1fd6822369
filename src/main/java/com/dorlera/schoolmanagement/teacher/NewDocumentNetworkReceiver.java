/*
 * Broadcast receiver tied to one NewDocumentActivity; each broadcast re-runs that activity's
 * networkStatus check and sets the visibility of its noConnectionText from the result at that
 * moment.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewDocumentNetworkReceiver extends BroadcastReceiver {
    /**
     * Activity whose networkStatus and noConnectionText fields are read on every broadcast.
     */
    final NewDocumentActivity activity;

    NewDocumentNetworkReceiver(NewDocumentActivity newDocumentActivity) {
        this.activity = newDocumentActivity;
    }

    /**
     * Runs on every broadcast received: noConnectionText is hidden when networkStatus.isNetworkAvailable(context)
     * is true and shown otherwise.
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
