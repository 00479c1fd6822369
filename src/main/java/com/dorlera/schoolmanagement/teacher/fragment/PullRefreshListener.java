/*
 * Handles pull-to-refresh on the authorisation screen by starting an incremental sync for the
 * owner's current status.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final AuthorisationFragment owner;

	PullRefreshListener(AuthorisationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		if (owner.apiClient.isOnline()) {
			if (owner.canLoad) {
				// Cleared before the task starts so that a second pull during a running sync takes
				// the else branch.
				owner.canLoad = false;
				owner.new IncrementalSyncTask(owner.status).execute();
			} else {
				// The spinner is stopped here and in the offline branch, because no sync task is
				// started in either case.
				owner.swipeRefresh.setRefreshing(false);
			}
		} else {
			owner.swipeRefresh.setRefreshing(false);
		}
	}
}
