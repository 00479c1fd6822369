/*
 * A click handler that sends the chat's text message through sendTextMessage, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChatActivityAltClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatActivityAltClickListener(ChatActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.sendTextMessage();
    }
}
