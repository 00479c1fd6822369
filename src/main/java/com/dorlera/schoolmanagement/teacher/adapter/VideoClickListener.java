/*
 * Hands a tapped chat video message to the adapter's openOrDownload, together with the row's
 * receive download view and progress bar, with no check on the message text.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

class VideoClickListener implements View.OnClickListener{

    final ChatMessageAdapter chatAdapter;

    final ChatMessage message;

    final ChatMessageAdapter.MessageViewHolder holder;

    VideoClickListener(ChatMessageAdapter chatAdapter, ChatMessage message, ChatMessageAdapter.MessageViewHolder holder) {
        this.chatAdapter = chatAdapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        chatAdapter.openOrDownload(message.getMessage(), holder.downloadReceiveView, holder.receiveProgressBar);
    }
}
