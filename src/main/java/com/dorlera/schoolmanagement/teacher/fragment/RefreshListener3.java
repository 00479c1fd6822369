/*
 * Swipe-to-refresh handler for a document list that starts a DocumentSyncTask only when online and
 * no sync is running.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
    final DocumentListFragment owner;

    RefreshListener3(DocumentListFragment documentListFragment) {
        this.owner = documentListFragment;
    }

    public void onRefresh() {
        if (!this.owner.apiClient.isConnected()) {
            this.owner.swipeRefresh.setRefreshing(false);
        } else if (this.owner.notBusy) {
            this.owner.notBusy = false;
            this.owner.new DocumentSyncTask().execute(new String[0]);
        } else {
            this.owner.swipeRefresh.setRefreshing(false);
        }
    }
}
