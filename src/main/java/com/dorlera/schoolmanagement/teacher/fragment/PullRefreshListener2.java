/*
 * Dashboard pull-to-refresh handler. When online and canLoad is true, it clears canLoad and starts
 * FetchDashboardTask, leaving the spinner running for that task. Otherwise it stops the spinner
 * immediately, and shows no message offline.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final DashboardFragment owner;

    PullRefreshListener2(DashboardFragment dashboardFragment) {
        this.owner = dashboardFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.apiClient.isNetworkAvailable()) {
            if (this.owner.canLoad) {
                this.owner.canLoad = false;
                this.owner.new FetchDashboardTask().execute(new String[0]);
                return;
            }
            this.owner.refreshLayout.setRefreshing(false);
        } else {
            this.owner.refreshLayout.setRefreshing(false);
        }
    }
}
