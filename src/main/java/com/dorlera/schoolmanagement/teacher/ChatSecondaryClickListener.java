/*
 * Click handler for the chat screen. Each click asks the activity to copy the currently selected
 * messages.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatSecondaryClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatSecondaryClickListener(ChatActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.copySelectedMessages();
    }
}
