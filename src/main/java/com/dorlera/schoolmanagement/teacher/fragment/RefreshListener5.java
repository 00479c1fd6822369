/*
 * On a pull-to-refresh, starts a new AssignmentRefreshTask only when online and the owner's
 * canLoad flag is set. It clears the flag first, so a second pull cannot start another task;
 * otherwise it stops the spinner at once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener5 implements SwipeRefreshLayout.OnRefreshListener {

    final AssignmentFragment owner;

    RefreshListener5(AssignmentFragment assignmentFragment) {
        this.owner = assignmentFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.apiClient.isOnline()) {
            if (this.owner.canLoad) {
                this.owner.canLoad = false;
                this.owner.new AssignmentRefreshTask().execute(new String[0]);
                return;
            }
            this.owner.swipeRefresh.setRefreshing(false);
            return;
        }
        this.owner.swipeRefresh.setRefreshing(false);
    }
}
