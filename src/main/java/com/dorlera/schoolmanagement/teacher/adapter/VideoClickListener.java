package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

class VideoClickListener implements View.OnClickListener{

    final ChatMessageAdapter chatAdapter;

    final ChatMessage message;

    final ChatMessageAdapter.MessageViewHolder holder;

    VideoClickListener(ChatMessageAdapter paramChatMessageAdapter, ChatMessage paramChatMessage, ChatMessageAdapter.MessageViewHolder paramMessageViewHolder) {
        this.chatAdapter = paramChatMessageAdapter;
        this.message = paramChatMessage;
        this.holder = paramMessageViewHolder;
    }

    @Override
    public void onClick(View paramView) {
        chatAdapter.openOrDownload(message.getMessage(), holder.downloadReceiveView, holder.receiveProgressBar);
    }
}
