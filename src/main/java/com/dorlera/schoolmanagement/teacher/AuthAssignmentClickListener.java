/*
 * Click listener that forwards any click to approveAssignment on the stored
 * AuthAssignmentDetailActivity_; the clicked view is not inspected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthAssignmentClickListener implements View.OnClickListener {
    final AuthAssignmentDetailActivity_ activity;

    AuthAssignmentClickListener(AuthAssignmentDetailActivity_ authAssignmentDetailActivity_) {
        this.activity = authAssignmentDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.approveAssignment();
    }
}
