/*
 * Click handler whose every tap calls the held ChatActivity_'s hideAttachmentMenu, regardless of
 * which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatClickListener3 implements android.view.View.OnClickListener {
    final ChatActivity_ chatActivity;

    ChatClickListener3(ChatActivity_ chatActivity_) {
        this.chatActivity = chatActivity_;
    }

    @Override
    public void onClick(View view) {
        this.chatActivity.hideAttachmentMenu();
    }
}
