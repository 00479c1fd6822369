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

        // A message is marked only while unreadCount is 0; later long clicks leave the selection
        // and just refresh the views.
        if(chatActivity.unreadCount == 0) {
            chatActivity.messages.get(position).setSelected(true);
            chatActivity.unreadCount = chatActivity.unreadCount + 1;
            if(chatActivity.messages.get(position).getType().equals("2")) {
                chatActivity.typeTwoSelectedCount = chatActivity.typeTwoSelectedCount + 1;
            }
            chatActivity.nameText.setVisibility(View.VISIBLE);
        }
        chatActivity = activity;
        if(chatActivity.unreadCount > 0) {
            chatActivity.unreadCountBadge.setVisibility(View.VISIBLE);
            chatActivity.unreadCountIcon.setVisibility(View.VISIBLE);
            // unreadIndicator shows only when none of the marked messages has type "2".
            if(chatActivity.typeTwoSelectedCount <= 0) {
                activity.unreadIndicator.setVisibility(View.VISIBLE);
            }
            else {
                activity.unreadIndicator.setVisibility(View.GONE);
            }
            activity.nameText.setVisibility(View.GONE);
        }
        else {
            activity.nameText.setVisibility(View.GONE);
            activity.unreadCountBadge.setVisibility(View.GONE);
            activity.unreadCountIcon.setVisibility(View.GONE);
            activity.unreadIndicator.setVisibility(View.GONE);
        }
        activity.messageAdapter.notifyDataSetChanged();

        // Returning true consumes the long click.
        return true;
    }
}
