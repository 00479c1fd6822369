/*
 * Swipe-to-refresh handler for ConsentListFragment. When online and canLoad is set, it starts
 * RefreshConsentsTask; otherwise it stops the spinner, and when offline it also shows the
 * no-network message.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.child1st.citizen.teacher.R;

class RefreshListener
implements SwipeRefreshLayout.OnRefreshListener
{
    final ConsentListFragment owner;

    RefreshListener(ConsentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (this.owner.apiClient.isOnline()) {
            if (this.owner.canLoad) {
                // canLoad is cleared before execute, so a second swipe cannot start another task
                // while it stays false.
                this.owner.canLoad = false;
                this.owner.new RefreshConsentsTask().execute(new String[0]);
            } else {
                this.owner.refreshLayout.setRefreshing(false);
            }
        } else {
            this.owner.refreshLayout.setRefreshing(false);
            this.owner.userStore.showMessage(this.owner.getString(R.string.no_network));
        }
    }
}
