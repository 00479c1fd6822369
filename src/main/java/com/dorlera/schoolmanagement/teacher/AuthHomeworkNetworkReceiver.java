/*
 * Shows or hides the no-connection text on a broadcast: it is hidden when networkStatus reports a
 * connection for the receiving context and shown otherwise. The intent's contents are ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AuthHomeworkNetworkReceiver extends BroadcastReceiver {
    final AuthHomeworkDetailActivity activity;

    AuthHomeworkNetworkReceiver(AuthHomeworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.textViewNoConnection.setVisibility(View.GONE);
        } else {
            activity.textViewNoConnection.setVisibility(View.VISIBLE);
        }
    }
}
