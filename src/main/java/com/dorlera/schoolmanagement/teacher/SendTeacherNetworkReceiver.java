package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SendTeacherNetworkReceiver extends BroadcastReceiver {
    final SendTeacherMessageActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hides the offline label while online and shows it while offline. 8 is View.GONE and 0 is
        // View.VISIBLE.
        if (activity.networkStatus.isOnline(context)) {
            activity.offlineLabel.setVisibility(8);
            return;
        } else {
            activity.offlineLabel.setVisibility(0);
            return;
        }
    }

    SendTeacherNetworkReceiver(SendTeacherMessageActivity sendteachermessageactivity) {
        activity = sendteachermessageactivity;
    }
}
