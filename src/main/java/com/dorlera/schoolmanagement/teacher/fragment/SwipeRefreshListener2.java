/*
 * Handles pull-to-refresh by starting a TeacherLoadTask when online and no load is under way.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener
{
    final TeacherListFragment owner;
    
    SwipeRefreshListener2(final TeacherListFragment owner) {
        this.owner = owner;
    }
    
    public void onRefresh() {
        if (this.owner.apiClient.isConnected()) {
            if (this.owner.loadAllowed) {
                // Cleared before execute, so a second pull cannot start another task.
                this.owner.loadAllowed = false;
                this.owner.new TeacherLoadTask().execute(new String[0]);
            }
            else {
                // No task runs here, so the spinner is stopped directly or it would keep spinning.
                this.owner.refreshLayout.setRefreshing(false);
            }
        }
        else {
            this.owner.refreshLayout.setRefreshing(false);
        }
    }
}
