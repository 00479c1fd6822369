/*
 * Starts the next achievement sync when the list is scrolled to its last row, gated by the owner's
 * loading flag.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class PaginationScrollListener implements AbsListView.OnScrollListener
{
    final AchievementFragment2 owner;
    
    PaginationScrollListener(final AchievementFragment2 owner) {
        this.owner = owner;
    }
    
    // Loads the next page once the last list item becomes visible.
    public void onScroll(final AbsListView listView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // With firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15, the last row is on
        // screen; an empty list (total 0) never triggers.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && this.owner.apiClient.isConnected()) {
            if (this.owner.loading && this.owner.sessionPrefs.hasPageRecord("Achievement")) {
                // Cleared before execute, so further scroll events cannot start a second task
                // while this one is pending.
                this.owner.loading = false;
                this.owner.new AchievementSyncTask().execute(new String[0]);
            }
        }
    }
    
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
