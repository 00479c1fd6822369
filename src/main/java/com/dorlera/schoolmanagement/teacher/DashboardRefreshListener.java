/*
 * Pull-to-refresh handler for the dashboard detail screen: it starts loadData only when the
 * network is up and canLoad allows it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.widget.SwipeRefreshLayout;

class DashboardRefreshListener implements SwipeRefreshLayout.OnRefreshListener  {
    final DashboardDetailActivity DashboardDetailActivity;

    DashboardRefreshListener(DashboardDetailActivity DashboardDetailActivity) {
        this.DashboardDetailActivity = DashboardDetailActivity;
    }

    @Override
    public void onRefresh()
    {
        // Both fallback branches stop the spinner at once; otherwise it would keep spinning,
        // because no load will run to end it.
        if( DashboardDetailActivity.networkStatus.isConnected()) {
            if (DashboardDetailActivity.canLoad) {
                // loadData clears canLoad itself, so a second pull cannot start an overlapping load.
                DashboardDetailActivity.loadData();
            }
            else
                DashboardDetailActivity.swipeRefresh.setRefreshing(false);
        }
        else
            DashboardDetailActivity.swipeRefresh.setRefreshing(false);
    }
}
