/*
 * Click listener holding one chat message and its ChatMessageAdapter, both set when it is built;
 * every click hands that message to forwardMessage.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

class MessageClickListener implements View.OnClickListener{
    final  ChatMessageAdapter handler;
    final ChatMessage message;
    MessageClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage) {
        handler = chatMessageAdapter;
        message = chatMessage;
    }

    public void onClick(View view) {
        handler.forwardMessage(message);
    }

}
