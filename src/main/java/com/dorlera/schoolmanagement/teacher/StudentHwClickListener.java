/*
 * Click listener that opens the attachment options dialog on the student homework details screen
 * for any click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class StudentHwClickListener implements View.OnClickListener {

    final StudentHwDetailsActivity activity;

    StudentHwClickListener(StudentHwDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentOptionsDialog();
    }
}
