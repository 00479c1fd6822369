package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatActivity activity;

    ChatItemLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes messages directly, so adapter rows must match that list one to one.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ChatActivity chatActivity = activity;

        // A message is marked only while unreadMessageCount is 0; later long clicks leave the selection
        // and just refresh the views.
        if(chatActivity.unreadMessageCount == 0) {
            chatActivity.messages.get(position).setSelected(true);
            chatActivity.unreadMessageCount = chatActivity.unreadMessageCount + 1;
            if(chatActivity.messages.get(position).getMessageType().equals("2")) {
                chatActivity.unReadGroupCount = chatActivity.unReadGroupCount + 1;
            }
            chatActivity.textViewName.setVisibility(View.VISIBLE);
        }
        chatActivity = activity;
        if(chatActivity.unreadMessageCount > 0) {
            chatActivity.imageViewUnreadCountBadge.setVisibility(View.VISIBLE);
            chatActivity.imageViewUnreadCountIcon.setVisibility(View.VISIBLE);
            // imageViewUnreadIndicator shows only when none of the marked messages has type "2".
            if(chatActivity.unReadGroupCount <= 0) {
                activity.imageViewUnreadIndicator.setVisibility(View.VISIBLE);
            }
            else {
                activity.imageViewUnreadIndicator.setVisibility(View.GONE);
            }
            activity.textViewName.setVisibility(View.GONE);
        }
        else {
            activity.textViewName.setVisibility(View.GONE);
            activity.imageViewUnreadCountBadge.setVisibility(View.GONE);
            activity.imageViewUnreadCountIcon.setVisibility(View.GONE);
            activity.imageViewUnreadIndicator.setVisibility(View.GONE);
        }
        activity.messageAdapter.notifyDataSetChanged();

        // Returning true consumes the long click.
        return true;
    }
}
