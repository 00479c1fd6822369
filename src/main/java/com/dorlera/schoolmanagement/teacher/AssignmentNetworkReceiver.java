package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows offlineBanner when networkStatus.isNetworkAvailable returns false and hides it otherwise. Each broadcast
 * re-evaluates, so the banner follows the latest state.
 */
class AssignmentNetworkReceiver extends BroadcastReceiver {
    final AssignmentDetailActivity activity;

    AssignmentNetworkReceiver(AssignmentDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.offlineBanner.setVisibility(View.GONE);
        } else {
            activity.offlineBanner.setVisibility(View.VISIBLE);
        }
    }
}
