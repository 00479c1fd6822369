package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Despite its name, a click opens the assignment date picker.
 */
class EditAssignmentBackListener implements View.OnClickListener {
    final EditAssignmentActivity_ activity;

    EditAssignmentBackListener(EditAssignmentActivity_ editAssignmentActivity_) {
        this.activity = editAssignmentActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.showAssignmentDatePicker();
    }
}
