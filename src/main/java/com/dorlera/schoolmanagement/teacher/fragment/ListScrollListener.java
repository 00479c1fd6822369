/*
 * Scroll listener for ExamScheduleFragment2 that checks on every scroll whether the list's end has
 * been reached.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final ExamScheduleFragment2 owner;

    ListScrollListener(ExamScheduleFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Holds when the last visible row is the final item of a non-empty list, the network is
        // available and fetchEnabled is true; e.g. first 10 plus 5 visible equals 15 total.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && this.owner.apiClient.isNetworkAvailable() && this.owner.fetchEnabled.booleanValue()) {
            ;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
