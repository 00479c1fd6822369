package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Routes any click on its view to the chat activity's forwardSelectedMessages, whichever view was
 * clicked.
 */
class ChatActivityClickListener3 implements View.OnClickListener {

    final ChatActivity_ activity;

    ChatActivityClickListener3(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.forwardSelectedMessages();
    }
}
