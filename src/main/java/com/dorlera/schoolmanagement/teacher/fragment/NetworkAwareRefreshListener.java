package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.child1st.citizen.teacher.R;

/**
 * RefreshListener -- swipe-to-refresh on the message list.
 * Network check:
 *   - Connected    -> fetch messages if no fetch is running, else stop the spinner
 *   - Disconnected -> stop the spinner and show a toast
 */
class NetworkAwareRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageListFragment fragment;

    NetworkAwareRefreshListener(final MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.apiClient.isNetworkAvailable()) {
            // Network available — fetch
            if (fragment.canLoad) {
                // Cleared before the task starts, so repeated swipes cannot start overlapping
                // fetches.
                fragment.canLoad = false;
                fragment.new RefreshMessagesTask().execute();
            } else {
                // A fetch is already running; only the spinner the swipe started is stopped.
                fragment.swipeRefresh.setRefreshing(false);
            }
        } else {
            // No network
            fragment.swipeRefresh.setRefreshing(false);
            ToastHelper.show(fragment.getString(R.string.no_network));
        }
    }
}
