/*
 * Broadcast receiver that, on any received intent, asks the main activity's drawer fragment to
 * reload its data.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ReloadReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, including a drawerFragment that is still null, is printed and ignored.
        try {
            activity.drawerFragment.refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
