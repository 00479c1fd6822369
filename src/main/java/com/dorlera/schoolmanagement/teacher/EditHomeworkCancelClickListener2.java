/*
 * On any click, calls showAttachmentDialog() on the edit homework activity; the clicked view is
 * not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkCancelClickListener2 implements View.OnClickListener {
    final EditHomeworkActivity_ activity;

    EditHomeworkCancelClickListener2(EditHomeworkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
