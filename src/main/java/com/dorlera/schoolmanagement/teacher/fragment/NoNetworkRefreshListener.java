/*
 * Gallery pull-to-refresh handler. When online and the owner's isLoading flag is true, it clears
 * the flag and starts GalleryRefreshTask, leaving the spinner running for that task. Otherwise it
 * stops the spinner at once, and when offline it also shows the no-network message.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.child1st.citizen.teacher.R;

class NoNetworkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GalleryFragment owner;

    NoNetworkRefreshListener(GalleryFragment galleryFragment) {
        this.owner = galleryFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.apiClient.isNetworkAvailable()) {
            if (this.owner.isLoading) {
                this.owner.isLoading = false;
                this.owner.new GalleryRefreshTask().execute(new String[0]);
                return;
            }
            this.owner.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.owner.swipeRefreshLayout.setRefreshing(false);
        this.owner.userStore.showMessage(this.owner.getString(R.string.no_network));
    }
}
