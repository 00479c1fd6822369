/*
 * Shows or hides the offline notice on each broadcast: it is hidden when networkStatus reports a
 * connection for the receiving context and shown otherwise. The intent is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class LeaveDetailNetworkReceiver extends BroadcastReceiver {
    final LeaveApprovalTeacherDetailActivity activity;

    LeaveDetailNetworkReceiver(LeaveApprovalTeacherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context))
            activity.tvOfflineNotice.setVisibility(View.GONE);
        else
            activity.tvOfflineNotice.setVisibility(View.VISIBLE);
    }
}
