/*
 * Shows or hides the edit attendance screen's offline text on each received broadcast, according
 * to the activity's current network check.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class EditAttendanceNetworkReceiver extends BroadcastReceiver {
    final EditAttendanceActivity activity;

    EditAttendanceNetworkReceiver(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(activity.networkStatus.isOnline(context)){
            activity.offlineText.setVisibility(View.GONE);
        }else{
            activity.offlineText.setVisibility(View.VISIBLE);
        }
    }
}
