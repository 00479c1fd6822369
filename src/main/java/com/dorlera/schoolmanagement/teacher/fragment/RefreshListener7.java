/*
 * Swipe-to-refresh handler for the pay slip fragment. When online and canLoad is set, it clears
 * canLoad and starts a RefreshPaySlipTask; otherwise it only stops the spinner. While canLoad
 * stays false, further swipes start nothing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener7 implements SwipeRefreshLayout.OnRefreshListener {
    final PaySlipFragment owner;

    RefreshListener7(PaySlipFragment owner1) {
        owner = owner1;
    }

    @Override
    public void onRefresh() {
        if (owner.apiClient.isConnected()) {
            if (owner.canLoad) {
                owner.canLoad = false;
                (owner.new RefreshPaySlipTask()).execute(new String[0]);
            } else {
                owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
