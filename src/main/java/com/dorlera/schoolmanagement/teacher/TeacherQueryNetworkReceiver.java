/*
 * On each broadcast it receives, hides TeacherQueryReplyActivity's no-connection text when
 * networkStatus reports a connection for the receiving context, and shows it otherwise. The
 * intent's contents are never read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TeacherQueryNetworkReceiver extends BroadcastReceiver {
    final TeacherQueryReplyActivity activity;

    TeacherQueryNetworkReceiver(TeacherQueryReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
