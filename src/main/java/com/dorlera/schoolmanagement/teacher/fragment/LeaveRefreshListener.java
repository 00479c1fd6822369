/*
 * Handles a swipe-to-refresh on the leave list: when online and no fetch is running, it starts
 * TeacherLeaveSyncTask; otherwise it only stops the spinner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LeaveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LeaveApprovalFragment owner;

    LeaveRefreshListener(LeaveApprovalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        if (owner.networkChecker.isConnected()) {
            if (owner.fetchIdle) {
                // fetchIdle is cleared before the task starts, so a second swipe arriving
                // meanwhile only stops the spinner.
                owner.fetchIdle = false;
                owner.new TeacherLeaveSyncTask().execute(new String[0]);
                return;
            }
            // A fetch already in progress or no connection ends the gesture without loading.
            owner.studentRefreshLayout.setRefreshing(false);
            return;
        }
        owner.studentRefreshLayout.setRefreshing(false);
    }
}
