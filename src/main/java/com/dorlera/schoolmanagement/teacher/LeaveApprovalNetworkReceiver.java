/*
 * Network-change receiver for the leave approval detail screen. On each broadcast it checks
 * connectivity with the receiving context, hiding the offline banner when connected and showing it
 * otherwise.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class LeaveApprovalNetworkReceiver extends BroadcastReceiver {

    final LeaveApprovalDetailActivity LeaveApprovalDetailActivity;

    LeaveApprovalNetworkReceiver(LeaveApprovalDetailActivity LeaveApprovalDetailActivity) {
        this.LeaveApprovalDetailActivity = LeaveApprovalDetailActivity;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        // The intent is ignored; only the current connection state decides the banner.
        if( LeaveApprovalDetailActivity.networkStatus.isConnected(context)) {

            LeaveApprovalDetailActivity.offlineBanner.setVisibility(View.GONE);

        } else {

            LeaveApprovalDetailActivity.offlineBanner.setVisibility(View.VISIBLE);
        }
    }
}
