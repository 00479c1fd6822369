/*
 * Works on the chat activity's shared state: its message list, both selection counters, the header
 * views and messageAdapter. After each toggle it switches the header between the action icons and
 * the partner name, then redraws the list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles a message's selection, but only while unreadMessageCount is above zero. unreadMessageCount and
 * unReadGroupCount track the selected items.
 */
class ChatActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatActivityItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.unreadMessageCount > 0) {
            if (activity.messages.get(i).getSelected()) {
                activity.messages.get(i).setSelected(false);
                activity.unreadMessageCount--;
                // Type "2" selections are counted separately; getMessageType must not return null.
                if (activity.messages.get(i).getMessageType().equals("2"))
                    activity.unReadGroupCount--;
            }
            else {
                activity.messages.get(i).setSelected(true);
                activity.unreadMessageCount++;
                if (activity.messages.get(i).getMessageType().equals("2"))
                    activity.unReadGroupCount++;
            }

            // Example: selecting two messages, one of type "2", gives counts 2 and 1, so forward
            // and delete show and copy hides; deselecting both brings the count to 0 and shows
            // textViewName again.
            if (activity.unreadMessageCount > 0) {
                activity.imageViewForward.setVisibility(View.VISIBLE);
                activity.imageViewDelete.setVisibility(View.VISIBLE);
                // imageViewCopy shows only when no type "2" message is selected.
                if (activity.unReadGroupCount <= 0) activity.imageViewCopy.setVisibility(View.VISIBLE);
                else activity.imageViewCopy.setVisibility(View.GONE);
                activity.textViewName.setVisibility(View.GONE);
            }
            else {
                activity.imageViewForward.setVisibility(View.GONE);
                activity.imageViewDelete.setVisibility(View.GONE);
                activity.imageViewCopy.setVisibility(View.GONE);
                activity.textViewName.setVisibility(View.VISIBLE);
            }

            // Redraws every row so each message's new selected flag shows; without it the list
            // keeps its old highlight.
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
