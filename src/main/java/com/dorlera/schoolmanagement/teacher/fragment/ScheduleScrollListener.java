/*
 * Loads the next page of teacher queries when a downward scroll reaches the end of the list. This
 * needs the network to be up, no load running, and a page record for the current status.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.RecyclerView;

class ScheduleScrollListener extends RecyclerView.OnScrollListener {
    final QueryListFragment fragment;

    ScheduleScrollListener(QueryListFragment queryListFragment) {
        fragment = queryListFragment;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.apiClient.isNetworkAvailable() && dy > 0) {
            fragment.pageNumber = fragment.teacherLayoutManager.getChildCount();
            fragment.pageCount = fragment.teacherLayoutManager.getItemCount();
            fragment.pageSize = fragment.teacherLayoutManager.findFirstVisibleItemPosition();
            // Example: 5 visible children with the first visible at 15 and 20 items gives 15 + 5
            // == 20, so the last item is showing. The non-zero count check keeps an empty list
            // from triggering a load.
            if (fragment.pageSize + fragment.pageNumber == fragment.pageCount && fragment.pageCount != 0 && fragment.canLoad && fragment.sessionPrefs.hasPageRecord("TeacherQuery" + fragment.status)) {
                fragment.canLoad = false;
                fragment.new TeacherQueryTask().execute(new String[0]);
            }
        }
    }
}
