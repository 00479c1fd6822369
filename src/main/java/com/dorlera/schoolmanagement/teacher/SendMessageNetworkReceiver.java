/*
 * Broadcast receiver tied to one SendStudentMessageActivity; each broadcast re-runs that
 * activity's networkStatus check and sets the visibility of its noNetworkText from the result at
 * that moment.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SendMessageNetworkReceiver extends BroadcastReceiver {
    /**
     * Activity whose networkStatus and noNetworkText fields are read on every broadcast.
     */
    final SendStudentMessageActivity activity;

    SendMessageNetworkReceiver(SendStudentMessageActivity sendStudentMessageActivity) {
        this.activity = sendStudentMessageActivity;
    }

    /**
     * Runs on every broadcast received: noNetworkText is hidden when networkStatus.isNetworkAvailable(context) is
     * true and shown otherwise.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isNetworkAvailable(context)) {
            this.activity.noNetworkText.setVisibility(View.GONE);
        } else {
            this.activity.noNetworkText.setVisibility(View.VISIBLE);
        }
    }
}
