/*
 * Click listener that opens the attachment dialog of EditAssignmentActivity_ whenever the view it
 * is attached to is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAssignmentClickListener2 implements View.OnClickListener {
    final EditAssignmentActivity_ activity;

    EditAssignmentClickListener2(EditAssignmentActivity_ editAssignmentActivity_) {
        activity = editAssignmentActivity_;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentDialog();
    }
}
