/*
 * Handles swipe-to-refresh on the chat list. With a network connection and no sync running, it
 * clears canLoad and starts exactly one sync task. Otherwise it only stops the spinner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * PagedRefreshListener - swipe-to-refresh listener for the chat list.
 */
class PagedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ChatListFragment fragment;

    PagedRefreshListener(final ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.apiClient.isNetworkAvailable()) {
            if (fragment.canLoad) {
                // Cleared before the task starts, so further swipes are ignored until canLoad is
                // set back to true.
                fragment.canLoad = false;
                // showGroups chooses GroupSyncTask; otherwise TeacherSyncTask runs.
                if (fragment.showGroups) {
                    fragment.new GroupSyncTask().execute();
                } else {
                    fragment.new TeacherSyncTask().execute();
                }
            } else {
                // A sync is already running, so the spinner is stopped without starting another.
                fragment.swipeRefresh.setRefreshing(false);
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
