/*
 * Click handler that passes every click to the activity's rejectAssignment, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthAssignmentDetailClickListener implements View.OnClickListener {
    final AuthAssignmentDetailActivity_ activity;

    AuthAssignmentDetailClickListener(AuthAssignmentDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.rejectAssignment();
    }
}
