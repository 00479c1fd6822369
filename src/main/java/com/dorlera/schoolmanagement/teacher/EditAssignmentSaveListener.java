/*
 * Forwards any click on its view to showSubmissionDatePicker() on the EditAssignmentActivity_
 * given at construction; the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditAssignmentSaveListener
        implements View.OnClickListener
{
    final EditAssignmentActivity_ activity;

    EditAssignmentSaveListener(EditAssignmentActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showSubmissionDatePicker();
    }
}
