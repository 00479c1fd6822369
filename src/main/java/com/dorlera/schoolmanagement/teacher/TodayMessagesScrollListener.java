/*
 * Paging trigger for TodayMessagesActivity: when the list is scrolled to its last row it starts a
 * PagedFetchTask, guarded by the activity's canLoad flag.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.AbsListView;

/**
 * Handles event of {@link AbsListView.OnScrollListener}.<br>
 * Responsible for loading additional list items.
 */
class TodayMessagesScrollListener implements AbsListView.OnScrollListener {
    final TodayMessagesActivity activity;
    TodayMessagesScrollListener(TodayMessagesActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The end is reached when first visible index plus visible count equals the total, e.g. 10
        // + 5 == 15; an empty list with total 0 never triggers.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (activity.networkStatus.isOnline() && activity.canLoad && activity.preferenceUtility.hasPageRecord("SendMessage")) {
                // canLoad is cleared before the task starts so further scroll events at the bottom
                // launch no duplicate fetch; another page loads only after it is true again.
                activity.canLoad = false;
                activity.new PagedFetchTask().execute();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
