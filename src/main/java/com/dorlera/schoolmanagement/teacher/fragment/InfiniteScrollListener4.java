package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

import com.child1st.citizen.teacher.R;

/**
 * InfiniteScrollListener -- loads the next page of messages when the user
 * scrolls to the bottom of the list.
 */
class InfiniteScrollListener4 implements AbsListView.OnScrollListener {

    final MessageListFragment fragment;

    InfiniteScrollListener4(final MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No-op
    }

    /**
     * Fires on every scroll step. The bottom is reached when first + visible equals total, for
     * example 10 + 5 == 15. An empty list (total 0) never triggers a load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Check if we've reached the end of the list
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (fragment.apiClient.isNetworkAvailable()) {
                // Network available
                if (fragment.canLoad && fragment.sessionPrefs.hasPageRecord("Messages")) {
                    // Cleared before the task starts, because onScroll keeps firing while the
                    // bottom stays visible.
                    fragment.canLoad = false;
                    fragment.new FetchMessagesTask().execute();
                }
            } else {
                // No network
                ToastHelper.show(fragment.getString(R.string.no_network));
            }
        }
    }
}
