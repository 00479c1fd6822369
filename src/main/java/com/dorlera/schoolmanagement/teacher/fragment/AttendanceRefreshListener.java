/*
 * Swipe-to-refresh handler for the attendance activity. When online and loadAllowed is set, it
 * clears the flag and starts a DeltaSyncTask. In every other case it only stops the refresh
 * spinner, so later swipes start nothing while the flag stays false.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AttendanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AttendanceActivity owner;

    AttendanceRefreshListener(AttendanceActivity owner1) {
        owner = owner1;
    }

    @Override
    public void onRefresh() {
        if (owner.networkStatus.isConnected()) {
            if (owner.loadAllowed) {
                owner.loadAllowed = false;
                (owner.new DeltaSyncTask()).execute(new String[0]);
            } else {
                owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
