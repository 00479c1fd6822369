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
            QueryListFragment queryListFragment = fragment;
            queryListFragment.pageNumber = queryListFragment.teacherLayoutManager.getChildCount();
            QueryListFragment queryListFragment2 = fragment;
            queryListFragment2.pageCount = queryListFragment2.teacherLayoutManager.getItemCount();
            QueryListFragment queryListFragment3 = fragment;
            queryListFragment3.pageSize = queryListFragment3.teacherLayoutManager.findFirstVisibleItemPosition();
            QueryListFragment queryListFragment4 = fragment;
            if (queryListFragment4.pageSize + queryListFragment4.pageNumber == queryListFragment4.pageCount && queryListFragment4.pageCount != 0 && queryListFragment4.canLoad && fragment.sessionPrefs.getFlag("TeacherQuery" + fragment.status)) {
                fragment.canLoad = false;
                fragment.new TeacherQueryTask().execute(new String[0]);
            }
        }
    }
}
