/*
 * Opens or downloads the file named by a received chat message through the adapter's
 * openOrDownload, passing the receive-side download view and progress bar from the tapped row's
 * holder.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

class MessageClickListener3 implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ChatMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;

    MessageClickListener3(ChatMessageAdapter owner, ChatMessage message, ChatMessageAdapter.MessageViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        owner.openOrDownload(message.getMessage(), holder.downloadReceiveView,
                holder.receiveProgressBar);
    }
}
