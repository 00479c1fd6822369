/*
 * Scroll listener for the leave list that starts the fragment's LoadLeavesTask when the paging
 * conditions hold, using the fragment's canLoad flag to keep one load running at a time.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

// Loads the next page of leaves once the list is scrolled to its end.
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final LeaveApplicationFragment2 fragment;

    LoadMoreScrollListener(LeaveApplicationFragment2 leaveFragment) {
        fragment = leaveFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end of the list is reached when first plus visible equals total: with 10 rows and
        // rows 6 to 9 showing, 6 + 4 = 10. An empty list never triggers a load, and
        // hasPageRecord("Leave") must also be true.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && fragment.apiClient.isConnected() && fragment.canLoad && fragment.sessionPrefs.hasPageRecord("Leave")) {
            // Cleared before the task starts, so scroll events that arrive during the load start
            // no further task.
            fragment.canLoad = false;
            fragment.new LoadLeavesTask().execute(new String[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
