/*
 * A click handler that opens the given-date picker through showGivenDatePicker on the bound
 * offline assignment activity, ignoring the view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineAssignmentAltClickListener implements View.OnClickListener {
    final NewOfflineAssignmentActivity_ activity;

    NewOfflineAssignmentAltClickListener(NewOfflineAssignmentActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showGivenDatePicker();
    }
}
