/*
 * Broadcast receiver that keeps the no-connection text of AuthElectureDetailActivity in step with
 * the network.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthElectureNetworkReceiver extends BroadcastReceiver {
    final AuthElectureDetailActivity activity;

    AuthElectureNetworkReceiver(AuthElectureDetailActivity authElectureDetailActivity) {
        activity = authElectureDetailActivity;
    }

    /**
     * The intent's contents are ignored. Availability is asked afresh from the activity's
     * networkStatus on each broadcast, using the receiving context.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The banner shows only while no network is available.
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
