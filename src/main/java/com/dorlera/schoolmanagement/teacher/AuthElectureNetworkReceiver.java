package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AuthElectureNetworkReceiver extends BroadcastReceiver {
    final AuthElectureDetailActivity activity;

    AuthElectureNetworkReceiver(AuthElectureDetailActivity authElectureDetailActivity) {
        activity = authElectureDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the banner shows only while no
        // network is available.
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.noConnectionText.setVisibility(8);
        } else {
            activity.noConnectionText.setVisibility(0);
        }
    }
}
