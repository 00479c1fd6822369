package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows noConnectionView when networkStatus.isNetworkAvailable returns false and hides it otherwise. Each broadcast
 * re-evaluates, so the view follows the latest state.
 */
class StudentHwNetworkReceiver extends BroadcastReceiver {
    final StudentHwDetailsActivity activity;

    StudentHwNetworkReceiver(StudentHwDetailsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
        } else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
