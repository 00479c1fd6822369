/*
 * Click listener that calls showAssignmentDatePicker on the new-assignment activity it was built
 * with, ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAssignmentClickListener2 implements View.OnClickListener {
    final NewAssignmentActivity_ activity;

    NewAssignmentClickListener2(NewAssignmentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showAssignmentDatePicker();
    }
}
