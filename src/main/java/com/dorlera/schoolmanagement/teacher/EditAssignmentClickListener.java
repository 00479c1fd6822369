/*
 * Click handler that closes the edit-assignment screen through the activity's closeScreen and
 * keeps no state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAssignmentClickListener implements View.OnClickListener {
    final EditAssignmentActivity_ activity;

    EditAssignmentClickListener(EditAssignmentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
