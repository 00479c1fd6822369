/*
 * Scroll listener that pages in more admission requests for AdmissionRequestsFragment. It writes
 * its visible, total and first-visible counts back into the fragment's fields and starts
 * FetchRequestsTask when every check passes.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v7.widget.RecyclerView;

class AdmissionScrollListener extends RecyclerView.OnScrollListener {

        final AdmissionRequestsFragment owner;

        AdmissionScrollListener(AdmissionRequestsFragment owner) {
            this.owner = owner;
        }

        // Loads the next page once the last item scrolls into view
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (owner.apiClient.isConnected()) {
                if (dy > 0) {
                    owner.visibleItemCount = owner.layoutManager.getChildCount();
                    owner.totalItemCount = owner.layoutManager.getItemCount();
                    owner.firstVisibleItem = owner.layoutManager.findFirstVisibleItemPosition();
                    // True when the last adapter item is on screen, e.g. first visible 15 plus 5
                    // visible children equals 20 items. The zero check keeps an empty list (0 + 0
                    // == 0) from triggering.
                    if ((owner.firstVisibleItem + owner.visibleItemCount) == owner.totalItemCount) {
                        if (owner.totalItemCount != 0) {
                            if (owner.canLoad) {
                                // Loads only when session prefs hold a page record keyed by
                                // "AdmissionRequests" plus status. canLoad is cleared before the
                                // task starts, so further scrolls skip it.
                                if(owner.sessionPrefs.hasPageRecord("AdmissionRequests"+owner.status)) {
                                    owner.canLoad = false;
                                    owner.new FetchRequestsTask().execute();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
