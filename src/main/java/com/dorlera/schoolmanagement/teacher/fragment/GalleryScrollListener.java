/*
 * Scroll listener for GalleryFragment. It fetches the next page of photos when a scroll state
 * change finds the list at its bottom, or shows a no-network message when offline.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.RecyclerView;

import com.child1st.citizen.teacher.R;

class GalleryScrollListener extends RecyclerView.OnScrollListener {

    final GalleryFragment fragment;

    GalleryScrollListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        boolean v = true;
        // canScrollVertically(1) is false only when the list cannot move further down. The rest of
        // the method therefore runs only at the bottom.
        if (recyclerView.canScrollVertically(1) == true)
            v = false;
        if (!v) return;
        else {
            if (fragment.apiClient.isOnline()) {
                // isLoading must be true and a GalleryPhoto page record must exist. Clearing
                // isLoading before execute stops later state changes from starting a second fetch.
                if (fragment.isLoading && fragment.sessionPrefs.hasPageRecord("GalleryPhoto")) {
                    fragment.isLoading = false;
                    fragment.new GalleryFetchTask().execute();
                }
            } else
                fragment.userStore.showMessage(fragment.getString(R.string.no_network));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
