package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh listener for the exam schedule list:
 *   - network available and no fetch running
 *   - user type "0", or a section other than "0" selected -> runs FetchSchedulesTask
 *   - else -> stops the spinner immediately
 */
class ListRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final ExamScheduleFragment2 fragment;

    ListRefreshListener2(final ExamScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the user triggers a swipe-to-refresh on the exam schedule list.
     */
    @Override
    public void onRefresh() {
        if (fragment.apiClient.isNetworkAvailable()) {
            if (fragment.fetchEnabled) {
                // Cleared before the task starts, so a second swipe during the fetch only stops
                // the spinner.
                fragment.fetchEnabled = false;
                // User type "0" fetches without needing a selected section.
                if (fragment.sessionPrefs.getUserType().equalsIgnoreCase("0")) {
                    fragment.new ExamScheduleTask().execute();
                } else if (!fragment.selectedSectionId.equalsIgnoreCase("0")) {
                    // A section is selected — refresh it
                    fragment.new ExamScheduleTask().execute();
                } else {
                    // The spinner must be stopped by hand whenever no task runs, or it keeps
                    // spinning.
                    fragment.fetchEnabled = true;
                    fragment.swipeRefresh.setRefreshing(false);
                }

            } else {
                // A fetch is already running
                fragment.swipeRefresh.setRefreshing(false);
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
