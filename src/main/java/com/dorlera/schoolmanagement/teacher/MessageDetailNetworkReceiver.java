/*
 * Network-change receiver for the message detail screen. Each broadcast re-checks connectivity
 * using the receiving context and hides or shows noConnectionText to match.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MessageDetailNetworkReceiver extends BroadcastReceiver {

    final MessageDetailActivity MessageDetailActivity;

    MessageDetailNetworkReceiver(MessageDetailActivity MessageDetailActivity) {
        this.MessageDetailActivity = MessageDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent's contents play no part; only the live connection state counts.
        if(MessageDetailActivity.networkStatus.isConnected(context)) {

            MessageDetailActivity.noConnectionText.setVisibility(View.GONE);

        } else {

            MessageDetailActivity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
