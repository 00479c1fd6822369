/*
 * Loads more of yesterday's messages once the list is scrolled to its end, starting a sync task on
 * the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.AbsListView;

class YesterdayMessagesScrollListener implements AbsListView.OnScrollListener {

    final YesterdayMessagesActivity activity;

    YesterdayMessagesScrollListener(YesterdayMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last item is visible, e.g. first 10, visible 5, total 15; the zero check
        // stops an empty list (0+0 equals 0) from triggering it.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && activity.networkStatus.isConnected() && activity.canSync && activity.preferenceUtility.hasPageRecord("SendMessage")) {
            // Clearing canSync before starting the task stops later scroll callbacks from
            // launching another until it is set true again.
            activity.canSync = false;
            activity.new SyncMessagesTask().execute();
        }
    }
}
