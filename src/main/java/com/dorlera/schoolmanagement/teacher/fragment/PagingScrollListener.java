/*
 * Loads the next page of parent queries when the user, while connected, scrolls down to the end of
 * the list. Flags on the query list fragment keep loads from overlapping.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {

    final QueryListFragment queryListFragment;

    PagingScrollListener(QueryListFragment queryListFragment)
    {
        this.queryListFragment = queryListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    if(queryListFragment.apiClient.isConnected()) {
        if (dy > 0) //check for scroll down
        {
            // pageNumber receives the visible child count, pageCount the total item count and
            // pageSize the first visible position.
            queryListFragment.pageNumber = queryListFragment.parentLayoutManager.getChildCount();
            queryListFragment.pageCount = queryListFragment.parentLayoutManager.getItemCount();
            queryListFragment.pageSize = queryListFragment.parentLayoutManager.findFirstVisibleItemPosition();


            // True only when the last item is in view: for example, first visible 15 plus 5
            // visible children equals 20 items.
            if ((queryListFragment.pageSize + queryListFragment.pageNumber) == queryListFragment.pageCount) {
                if (queryListFragment.pageCount != 0 && queryListFragment.canLoad) {
                    // Loads only while a page record is stored under "ParentQuery" followed by the
                    // current status.
                    if (queryListFragment.sessionPrefs.hasPageRecord("ParentQuery" + queryListFragment.status)) {
                        // canLoad is cleared before the task starts, so later scroll events cannot
                        // start a second load; it must be set back to true elsewhere before
                        // another page can load.
                        queryListFragment.canLoad = false;
                            queryListFragment.new ParentQueryTask().execute();

                    }
                }
            }
        }
    }





    }
}
