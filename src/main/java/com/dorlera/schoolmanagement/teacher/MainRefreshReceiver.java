/*
 * On each broadcast, reloads the main screen's profile photo and rebuilds the drawer list if the
 * drawer fragment exists. It then refills the teachers list from the database and tells the
 * student adapter to redraw.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class MainRefreshReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    MainRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.loadProfilePhoto();

        if (activity.drawerFragment != null) {
            activity.drawerFragment.setupDrawerList();
            AppLogger.logDebug("hi", "1");
        }

        // The list is refilled in place rather than replaced, so every holder of this same list
        // object sees the new rows.
        activity.teachers.clear();
        activity.teachers.addAll(activity.databaseHelper.getTeachers());
        activity.studentAdapter.notifyDataSetChanged();
    }
}
