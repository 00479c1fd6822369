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
     * networkStatus.a(context) is true and shown otherwise.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (((BaseActivity) this.activity).networkStatus.a(context)) {
            this.activity.textNoConnection.setVisibility(View.GONE);
        } else {
            this.activity.textNoConnection.setVisibility(View.VISIBLE);
        }
    }
}
