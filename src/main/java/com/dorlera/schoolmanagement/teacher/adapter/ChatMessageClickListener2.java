/*
 * Passes a tap on a chat message row to the adapter's openOrDownload. It supplies the message text
 * along with the download view and progress bar of the view holder captured when this listener was
 * created.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

class ChatMessageClickListener2 implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final ChatMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;

    ChatMessageClickListener2(ChatMessageAdapter chatAdapter, ChatMessage message, ChatMessageAdapter.MessageViewHolder holder) {
        this.chatAdapter = chatAdapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        chatAdapter.openOrDownload(message.getMessage(), holder.downloadSendView, holder.sendProgressBar);
    }
}
