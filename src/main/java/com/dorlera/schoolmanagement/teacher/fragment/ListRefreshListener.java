/*
 * Pull-to-refresh handler for AdmissionRequestsFragment that starts SyncRequestsTask only when the
 * API client is connected and canLoad is set. It clears canLoad first, the same flag the paging
 * scroll listener checks, and otherwise just stops the spinner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final AdmissionRequestsFragment owner;

        ListRefreshListener(AdmissionRequestsFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh() {
            if (owner.apiClient.isConnected()) {
                if (owner.canLoad) {
                    owner.canLoad = false;
                    owner.new SyncRequestsTask().execute();
                } else
                    owner.swipeRefreshLayout.setRefreshing(false);
            } else
                owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
