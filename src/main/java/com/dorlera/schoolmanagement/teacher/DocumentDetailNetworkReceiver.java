/*
 * On each broadcast it receives, checks connectivity through networkStatus and shows the
 * no-connection text while offline or hides it once connected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DocumentDetailNetworkReceiver extends BroadcastReceiver {
    final DocumentDetailActivity activity;

    DocumentDetailNetworkReceiver(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context))
            activity.noConnectionText.setVisibility(View.GONE);
        else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
