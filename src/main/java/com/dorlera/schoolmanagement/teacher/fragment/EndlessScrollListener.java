/*
 * Fetches the next page of sent messages when SendMessageFragment's list is scrolled to its last
 * item.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class EndlessScrollListener implements AbsListView.OnScrollListener {
    final SendMessageFragment owner;
    EndlessScrollListener(SendMessageFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // With first 10, visible 5 and total 15 the bottom is reached; a total of 0 is excluded so
        // an empty list never triggers a fetch.
        if(firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0) {
            if (owner.apiClient.isNetworkAvailable() && owner.canLoad) {
                if (owner.sessionPrefs.canLoadMore("SendMessage")) {
                    // Cleared before the task starts so further scroll callbacks cannot start a
                    // second fetch; it stays false until something sets it back.
                    owner.canLoad = false;
                    owner.new FetchSentMessagesTask().execute();
                }
            }

        }

    }
}
