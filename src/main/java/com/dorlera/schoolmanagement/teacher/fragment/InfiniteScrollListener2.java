/*
 * Loads the next assignment page when the owning fragment's list is scrolled to its end.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class InfiniteScrollListener2 implements AbsListView.OnScrollListener {
    final AssignmentFragment owner;

    InfiniteScrollListener2(AssignmentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) && owner.apiClient.isNetworkAvailable() && owner.canLoad && owner.sessionPrefs.hasMorePages("Assignment")) {
            // canLoad is cleared before the task starts, so later onScroll calls at the bottom
            // start no further task while it stays false. The condition also needs a non-empty
            // list, a network connection and more "Assignment" pages.
            owner.canLoad = false;
            owner.new AssignmentSyncTask().execute(new String[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
