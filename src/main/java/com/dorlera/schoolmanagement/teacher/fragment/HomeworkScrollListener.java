/*
 * Starts the next homework page load when HomeworkFragment's list scrolls to its end, using the
 * fragment's canLoad flag so only one fetch runs at a time.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.AbsListView;

class HomeworkScrollListener implements android.widget.AbsListView.OnScrollListener {
    final HomeworkFragment fragment;

    HomeworkScrollListener(HomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the first visible item plus the visible count equals the total,
        // for example 10 + 5 == 15; an empty list, with a total of 0, never triggers a load.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && fragment.apiClient.isNetworkAvailable() && fragment.canLoad && fragment.sessionPrefs.hasMorePages("Homework")) {
            fragment.canLoad = false;
            fragment.new FetchHomeworkTask().execute(new String[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
