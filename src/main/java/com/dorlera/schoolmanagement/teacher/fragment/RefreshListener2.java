/*
 * Handles a swipe-to-refresh on the timetable: when online and isLoading is true, it starts one of
 * two sync tasks; otherwise it only stops the spinner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final TimeTableFragment owner;

    RefreshListener2(TimeTableFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        if (owner.networkChecker.isConnected()) {
            if (owner.isLoading) {
                // isLoading is set false before a task starts, so a second swipe meanwhile only
                // stops the spinner; classDivisionId must not be null for the check below.
                owner.isLoading = false;
                // An empty classDivisionId selects TimeTableSyncTask, otherwise
                // ClassTimeTableTask.
                if (owner.classDivisionId.equals("")) {
                    owner.new TimeTableSyncTask().execute(new String[0]);
                    return;
                } else {
                    owner.new ClassTimeTableTask().execute(new String[0]);
                    return;
                }
            }
            // Refresh gestures arriving while isLoading is false, or while offline, end without
            // loading.
            owner.refreshLayout.setRefreshing(false);
            return;
        }
        owner.refreshLayout.setRefreshing(false);
    }
}
