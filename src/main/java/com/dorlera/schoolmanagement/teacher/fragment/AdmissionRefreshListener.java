/*
 * Handles a pull-to-refresh on LeaveApprovalFragment's swipe layout. When the API client is
 * connected and fetchIdle is set, it clears fetchIdle and starts a TeacherLeaveSyncTask. Otherwise
 * it only stops the spinner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AdmissionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final LeaveApprovalFragment owner;

        AdmissionRefreshListener(LeaveApprovalFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh() {
            if (owner.apiClient.isConnected()) {
                if (owner.fetchIdle) {
                    owner.fetchIdle = false;
                    owner.new TeacherLeaveSyncTask().execute();
                } else
                    owner.studentRefreshLayout.setRefreshing(false);
            } else
                owner.studentRefreshLayout.setRefreshing(false);
        }
    }
