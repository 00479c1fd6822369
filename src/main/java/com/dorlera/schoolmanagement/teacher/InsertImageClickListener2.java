package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * The editor's insert-image button: opens the attachment options to pick or take an image.
 */
class InsertImageClickListener2 implements View.OnClickListener {
    final NewHomeworkActivity activity;

    InsertImageClickListener2(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentOptions();
    }
}
