/*
 * Starts the owner's next-page leave sync when the list is scrolled to its last row, but only
 * while online, while idle and when a "LeaveApp" page record exists.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener {
	final LeaveApprovalFragment owner;

	InfiniteScrollListener(LeaveApprovalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the list is reached
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
			if (owner.apiClient.isOnline() && owner.fetchIdle && owner.sessionPrefs.hasPageRecord("LeaveApp")) {
				// Cleared before the task starts so that later scroll callbacks fail the guard
				// until something sets it true again.
				owner.fetchIdle = false;
				owner.new StudentLeaveSyncTask().execute();

			}
		}
	}
}
