/*
 * Click handler for the chat screen. Each click calls showMessageInfo on the activity it was built
 * with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatRefreshClickListener2 implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatRefreshClickListener2(ChatActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageInfo();
    }
}
