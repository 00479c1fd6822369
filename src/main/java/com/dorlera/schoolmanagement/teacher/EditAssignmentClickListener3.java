/*
 * Click listener that calls submitAssignment on the edit-assignment activity it holds, ignoring
 * which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAssignmentClickListener3 implements View.OnClickListener {
    final EditAssignmentActivity_ activity;

    EditAssignmentClickListener3(EditAssignmentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submitAssignment();
    }
}
