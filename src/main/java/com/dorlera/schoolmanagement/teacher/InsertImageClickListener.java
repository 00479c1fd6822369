package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * The editor's insert-image button: opens the attachment dialog to pick or take an image.
 */
class InsertImageClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    InsertImageClickListener(EditHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentDialog();
    }
}
