package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows noConnectionText when networkStatus.isNetworkAvailable returns false and hides it otherwise. Each broadcast
 * re-evaluates, so the text follows the latest state.
 */
class AuthMessageNetworkReceiver extends BroadcastReceiver {
    final AuthMessageDetailActivity activity;

    AuthMessageNetworkReceiver(AuthMessageDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
