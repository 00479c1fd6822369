/*
 * Broadcast receiver tied to an HwStudentListActivity. On each broadcast it checks connectivity
 * through the activity's networkStatus, hiding the subtitle text when connected and showing it
 * when not.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver2 extends BroadcastReceiver {
    final HwStudentListActivity hwStudentActivity;

    NetworkStatusReceiver2(HwStudentListActivity hwStudentListActivity) {
        this.hwStudentActivity = hwStudentListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the context delivered with the broadcast rather than the activity itself.
        if (this.hwStudentActivity.networkStatus.isConnected(context))
            this.hwStudentActivity.subtitleText.setVisibility(View.GONE);
        else
            this.hwStudentActivity.subtitleText.setVisibility(View.VISIBLE);
    }
}
