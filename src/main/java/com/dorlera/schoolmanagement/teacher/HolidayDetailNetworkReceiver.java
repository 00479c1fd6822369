/*
 * Shows or hides the holiday detail screen's no-connection view on each received broadcast, based
 * on the activity's network check.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HolidayDetailNetworkReceiver extends BroadcastReceiver {
    final HolidayDetailActivity activity;

    HolidayDetailNetworkReceiver(HolidayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isOnline(context)){
            activity.noConnectionView.setVisibility(View.GONE);
        }else{
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
