/*
 * Click handler that calls onRecordingCancelled on its NewAssignmentActivity_ for any tap on the
 * view it is attached to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAssignmentClickListener3 implements View.OnClickListener {
    final NewAssignmentActivity_ activity;

    NewAssignmentClickListener3(NewAssignmentActivity_ activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onRecordingCancelled();
    }
}
