/*
 * Handles a pull-to-refresh on the leave application fragment by starting a leave sync when the
 * network is up and no load is running. Otherwise it stops the spinner at once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ExamScheduleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LeaveApplicationFragment2 fragment;

    ExamScheduleRefreshListener(LeaveApplicationFragment2 leaveApplicationFragment2) {
        fragment = leaveApplicationFragment2;
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        if (fragment.apiClient.isNetworkAvailable()) {
            if (fragment.canLoad) {
                // The flag is cleared before the task starts, so a second swipe during the sync
                // stops the spinner instead of launching another task.
                fragment.canLoad = false;
                fragment.new SyncLeavesTask().execute(new String[0]);
                return;
            }
            fragment.swipeRefresh.setRefreshing(false);
            return;
        }
        fragment.swipeRefresh.setRefreshing(false);
    }
}
