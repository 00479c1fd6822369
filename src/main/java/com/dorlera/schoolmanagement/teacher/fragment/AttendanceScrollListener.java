/*
 * Loads the next page of attendance when the list is scrolled to its last item, but only with a
 * network connection, while the owner's loadAllowed flag is set, and while more pages remain.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class AttendanceScrollListener implements AbsListView.OnScrollListener {
    final AttendanceActivity owner;

    AttendanceScrollListener(AttendanceActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: items 40–49 visible of 50 gives 40 + 10 == 50, so the end is reached; an empty
        // list is excluded.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (owner.networkStatus.isNetworkAvailable()) {
                if (owner.loadAllowed) {
                    if (owner.preferenceUtility.hasMorePages("Attendance")) {
                        // Cleared before the task starts, so further scroll callbacks don't start
                        // a second one.
                        owner.loadAllowed = false;
                        owner.new FullSyncTask().execute();
                    }
                }
            }
        }
    }
}
