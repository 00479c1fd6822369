package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class EditHomeworkNetworkReceiver extends BroadcastReceiver {

    final EditHomeworkActivity activity;

    EditHomeworkNetworkReceiver(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on each broadcast; GONE frees the label's space, VISIBLE shows it while
        // networkStatus.isNetworkAvailable(context) is false.
        if (activity.networkStatus.isNetworkAvailable(context)) {
            activity.offlineLabel.setVisibility(View.GONE);
        } else {
            activity.offlineLabel.setVisibility(View.VISIBLE);
        }
    }
}
