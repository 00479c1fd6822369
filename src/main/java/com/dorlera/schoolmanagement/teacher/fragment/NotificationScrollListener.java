/*
 * Scroll listener for NotificationFragment that loads the next page of notifications once the last
 * row is on screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

import com.child1st.citizen.teacher.R;

class NotificationScrollListener
        implements AbsListView.OnScrollListener {

    final NotificationFragment fragment;

    NotificationScrollListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean v = false;
        // For example, with the first visible item at 10, 5 rows visible and 15 in total, 10 + 5
        // equals 15, so the last row is showing.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            v = true;

        // An empty list also gives 0 + 0 = 0, so a total of 0 is excluded. When offline, a toast
        // appears on each such onScroll call.
        if (v && totalItemCount != 0) {
            if (fragment.apiClient.isOnline()) {
                // busy must be true and a Notification page record must exist. Clearing busy first
                // stops repeated onScroll calls from starting duplicate loads.
                if (fragment.busy && fragment.sessionPrefs.hasPageRecord("Notification")) {
                    fragment.busy = false;
                    fragment.new NotificationLoadTask().execute();
                }
            }
            else
                ToastHelper.show(fragment.getString(R.string.no_network));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
