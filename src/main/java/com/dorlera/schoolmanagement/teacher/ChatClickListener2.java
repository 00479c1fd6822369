/*
 * Click listener that forwards every tap on its view to the chat activity's showAttachmentDialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatClickListener2 implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatClickListener2(ChatActivity_ activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
