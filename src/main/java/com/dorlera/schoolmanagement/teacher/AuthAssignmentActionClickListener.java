/*
 * Click listener that forwards every click to closeScreen on the stored
 * AuthAssignmentDetailActivity_, without looking at which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthAssignmentActionClickListener implements View.OnClickListener {

    final AuthAssignmentDetailActivity_ activity;

    AuthAssignmentActionClickListener(AuthAssignmentDetailActivity_ authAssignmentDetailActivity_) {
        this.activity = authAssignmentDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
