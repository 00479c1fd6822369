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
                    owner.pageSize = owner.layoutManager.getChildCount();
                    owner.totalCount = owner.layoutManager.getItemCount();
                    owner.pageIndex = owner.layoutManager.findFirstVisibleItemPosition();
                    if ((owner.pageIndex + owner.pageSize) == owner.totalCount) {
                        if (owner.totalCount != 0) {
                            if (owner.canLoad) {
                                if(owner.sessionPrefs.getBoolean("AdmissionRequests"+owner.status)) {
                                    owner.canLoad = false;
                                    owner.new LoadMoreTask().execute();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
