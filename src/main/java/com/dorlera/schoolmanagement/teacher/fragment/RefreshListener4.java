/*
 * Handles pull-to-refresh on PendingMessagesFragment: when online and idle it marks the fragment
 * busy and starts the refresh task for the current filter; otherwise it stops the spinner at once.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener4 implements SwipeRefreshLayout.OnRefreshListener {
    PendingMessagesFragment owner;
    RefreshListener4(PendingMessagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        if (owner.apiClient.isNetworkAvailable()) {
            if (owner.isIdle) {
                owner.isIdle = false;
                // "Pending" starts PendingRefreshTask; any other filterStatus starts
                // AnsweredRefreshTask.
                if (owner.filterStatus.equals("Pending")) {
                    owner.new PendingRefreshTask().execute();
                } else {
                    owner.new AnsweredRefreshTask().execute();
                }
            } else {
                owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
