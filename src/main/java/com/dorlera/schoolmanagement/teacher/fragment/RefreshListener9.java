/*
 * Pull-to-refresh handler for MyBox that starts MyBoxRefreshTask when online and loading is true,
 * which here means no load is running.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener9 implements SwipeRefreshLayout.OnRefreshListener {
	final MyBoxFragment fragment;

	RefreshListener9(MyBoxFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		if (this.fragment.apiClient.isOnline()) {
			if (this.fragment.loading) {
				// Cleared first, so a further pull or a scroll to the end cannot start another
				// task meanwhile.
				this.fragment.loading = false;
				this.fragment.new MyBoxRefreshTask().execute(new String[0]);
			}
			else {
				// No task starts, so the spinner is stopped at once.
				this.fragment.refreshLayout.setRefreshing(false);
			}
		} else {
			this.fragment.refreshLayout.setRefreshing(false);
		}
	}
}
