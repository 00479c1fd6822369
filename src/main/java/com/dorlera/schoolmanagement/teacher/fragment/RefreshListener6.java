/*
 * On swipe refresh, with a network connection and the owner's loading flag set, clears the flag
 * and starts AchievementRefreshTask. Otherwise it just stops the refresh spinner, so it doesn't
 * keep spinning.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener6 implements SwipeRefreshLayout.OnRefreshListener {

    RefreshListener6(AchievementFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.apiClient.isNetworkAvailable()) {
            if (owner.loading) {
                owner.loading = false;
                owner.new AchievementRefreshTask().execute();
            } else {
                owner.refreshLayout.setRefreshing(false);
            }
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }

    final AchievementFragment2 owner;
}
