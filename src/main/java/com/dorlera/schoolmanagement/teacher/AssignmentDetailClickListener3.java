/*
 * Click handler that forwards every tap to the held AssignmentDetailActivity_'s openEditScreen
 * call, without looking at which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AssignmentDetailClickListener3 implements android.view.View.OnClickListener {
    final AssignmentDetailActivity_ detailActivity;

    AssignmentDetailClickListener3(AssignmentDetailActivity_ assignmentDetailActivity_) {
        this.detailActivity = assignmentDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.detailActivity.openEditScreen();
    }
}
