/*
 * Toggles the dashboard detail screen's no-connection view on each received broadcast, using the
 * activity's own network check rather than anything in the intent.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DashboardDetailNetworkReceiver extends BroadcastReceiver {
    final DashboardDetailActivity activity;

    DashboardDetailNetworkReceiver(DashboardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Online hides the view with GONE, so it takes no layout space; offline makes it VISIBLE.
        if(activity.networkStatus.isOnline(context)){
            activity.noConnectionView.setVisibility(View.GONE);
        }else{
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
