/*
 * Click handler for the chat screen. Each click calls closeChat on the activity it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatRefreshClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatRefreshClickListener(ChatActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeChat();
    }
}
