/*
 * Handles pull-to-refresh. A sync task starts only when the network is available and canLoad is
 * set; otherwise the spinner stops at once.
 */
package com.dorlera.schoolmanagement.teacher;

import android.support.v4.widget.SwipeRefreshLayout;

class TodayMessagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TodayMessagesActivity activity;

    TodayMessagesRefreshListener(TodayMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.networkStatus.isNetworkAvailable()) {
            if (activity.canLoad) {
                // canLoad is cleared before the task starts, so another pull during the sync only
                // stops the spinner.
                activity.canLoad = false;
                activity.new SyncFetchTask().execute();
            } else {
                activity.swipeRefresh.setRefreshing(false);
            }
        } else {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
