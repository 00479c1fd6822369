/*
 * Click listener that calls resetState on the offline assignment activity for any click, ignoring
 * the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineAssignmentClickListener implements View.OnClickListener {

    final NewOfflineAssignmentActivity_ activity;

    OfflineAssignmentClickListener(NewOfflineAssignmentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetState();
    }
}
