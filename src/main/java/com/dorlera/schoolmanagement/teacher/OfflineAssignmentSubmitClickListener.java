/*
 * Click listener that calls submitAssignment on the offline assignment activity for every click,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineAssignmentSubmitClickListener implements View.OnClickListener {

    final NewOfflineAssignmentActivity_ activity;

    OfflineAssignmentSubmitClickListener(NewOfflineAssignmentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitAssignment();
    }
}
