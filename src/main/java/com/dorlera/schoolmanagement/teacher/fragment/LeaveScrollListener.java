/*
 * Starts the next page of leaves when the list is scrolled to its end.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class LeaveScrollListener implements AbsListView.OnScrollListener {
    final LeaveApprovalFragment owner;

    LeaveScrollListener(LeaveApprovalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page once the end of the list is reached.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && owner.networkChecker.isConnected() && owner.fetchIdle && owner.sessionPrefs.hasPageRecord("LeaveApp")) {
            // Cleared first so later scroll events cannot start a second StudentLeaveSyncTask.
            owner.fetchIdle = false;
            owner.new StudentLeaveSyncTask().execute(new String[0]);
        }
    }
}
