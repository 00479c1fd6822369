package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OtherDetailNetworkReceiver extends BroadcastReceiver {

    final OtherDetailActivity activity;

    OtherDetailNetworkReceiver(OtherDetailActivity otherDetailActivity) {
        this.activity = otherDetailActivity;
    }

    /**
     * Runs on every broadcast received: the no-connection text is hidden when
     * networkStatus.isNetworkAvailable(context) is true and shown otherwise.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isNetworkAvailable(context)) {
            this.activity.textNoConnection.setVisibility(View.GONE);
        } else {
            this.activity.textNoConnection.setVisibility(View.VISIBLE);
        }
    }
}
