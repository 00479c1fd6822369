/*
 * Pull-to-refresh handler for the query list. It starts the forwarded query task that matches
 * userType: "Teacher", compared ignoring case, runs the teacher task, and any other value runs the
 * parent task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener10 implements SwipeRefreshLayout.OnRefreshListener {
	final QueryListFragment fragment;

	RefreshListener10(QueryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		if (this.fragment.apiClient.isOnline()) {
			// canLoad is cleared before the task starts, so a second pull cannot start another
			// one.
			if (this.fragment.canLoad) {
				this.fragment.canLoad = false;
				if (this.fragment.userType.equalsIgnoreCase("Teacher")) {
					this.fragment.new ForwardedTeacherQueryTask().execute(new String[0]);
				} else {
					this.fragment.new ForwardedParentQueryTask().execute(new String[0]);
				}
			}
			else {
				// When busy or offline no task starts, so the spinner is stopped here.
				this.fragment.teacherSwipeLayout.setRefreshing(false);
			}
		} else {
			this.fragment.teacherSwipeLayout.setRefreshing(false);
		}
	}
}
