/*
 * Broadcast receiver that reloads the chat screen's messages on every intent it receives; the
 * intent's action and extras are not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatReceiver extends  BroadcastReceiver {

    final ChatActivity ChatActivity;

    ChatReceiver(ChatActivity ChatActivity) {
        this.ChatActivity = ChatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ChatActivity.refreshMessages();
    }
}
