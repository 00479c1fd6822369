/*
 * Click listener that asks the held parent query reply activity to show its attachment dialog; the
 * clicked view is not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ParentQueryReplyClickListener2 implements View.OnClickListener {
    final ParentQueryReplyActivity_ activity;

    ParentQueryReplyClickListener2(ParentQueryReplyActivity_ parentQueryReplyActivity_) {
        this.activity = parentQueryReplyActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.showAttachmentDialog();
    }
}
