package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ReloadRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts FetchHomeworkTask on a swipe-down refresh when the network is available
     * and no load is running; otherwise stops the refresh indicator.
     */
    ReloadRefreshListener2(HomeworkFragment owner) {
        this.owner = owner;
    }

    /**
     * SwipeRefreshLayout shows its spinner as soon as the swipe fires. Both refusal paths must
     * stop it explicitly, or it keeps spinning.
     */
    @Override
    public void onRefresh() {
        if (owner.apiClient.isNetworkAvailable()) {
            if (owner.canLoad) {
                // Cleared before execute so a second swipe during the fetch only stops the
                // spinner.
                owner.canLoad = false;
                owner.new FetchHomeworkTask().execute();
            } else {
                owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            owner.swipeRefresh.setRefreshing(false);
        }
    }

    final HomeworkFragment owner;
}
