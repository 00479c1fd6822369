/*
 * Click handler that passes each click to the activity's toggleFavorite, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LeaveApprovalTeacherDetailActionClickListener implements View.OnClickListener {
    final LeaveApprovalTeacherDetailActivity_ activity;

    LeaveApprovalTeacherDetailActionClickListener(LeaveApprovalTeacherDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }
}
