/*
 * Pull-to-refresh handler for NotificationFragment. When online and the fragment's busy flag is
 * true, it clears the flag and starts NotificationRefreshTask. Otherwise it stops the refresh
 * spinner, and when offline it also shows a no-network message.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.child1st.citizen.teacher.R;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NotificationFragment fragment;

    NotificationRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.apiClient.isOnline()) {
            // busy is cleared before execute, so a second pull before the task resets it only
            // stops the spinner.
            if (fragment.busy) {
                fragment.busy = false;
                fragment.new NotificationRefreshTask().execute();
            }
            else {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
        else {
            fragment.refreshLayout.setRefreshing(false);
            ToastHelper.show(fragment.getString(R.string.no_network));
        }
    }
}
