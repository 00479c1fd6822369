/*
 * Broadcast receiver that updates EditAssignmentActivity's offline label on every broadcast it
 * gets: hidden when the network check reports a connection, visible otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class EditAssignmentNetworkReceiver  extends BroadcastReceiver {

    final EditAssignmentActivity activity;
    EditAssignmentNetworkReceiver(EditAssignmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The check uses the context delivered with the broadcast rather than the activity itself.
        if(activity.networkStatus.isConnected(context))
        {
            activity.offlineLabel.setVisibility(View.GONE);
        }
        else
        {
            activity.offlineLabel.setVisibility(View.VISIBLE);
        }
    }
}
