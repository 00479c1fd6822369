package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles a message's selection, but only while unreadCount is above zero. unreadCount and
 * selectedType2Count track the selected items.
 */
class ChatActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatActivityItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.unreadCount > 0) {
            if (activity.messages.get(i).isSelected()) {
                activity.messages.get(i).setSelected(false);
                activity.unreadCount--;
                // Type "2" selections are counted separately; getType must not return null.
                if (activity.messages.get(i).getType().equals("2"))
                    activity.selectedType2Count--;
            }
            else {
                activity.messages.get(i).setSelected(true);
                activity.unreadCount++;
                if (activity.messages.get(i).getType().equals("2"))
                    activity.selectedType2Count++;
            }

            if (activity.unreadCount > 0) {
                activity.unreadCountBadge.setVisibility(View.VISIBLE);
                activity.unreadCountIcon.setVisibility(View.VISIBLE);
                // unreadIndicator shows only when no type "2" message is selected.
                if (activity.selectedType2Count <= 0) activity.unreadIndicator.setVisibility(View.VISIBLE);
                else activity.unreadIndicator.setVisibility(View.GONE);
                activity.nameText.setVisibility(View.GONE);
            }
            else {
                // The last selection was cleared, so hide the selection views and bring the name
                // back.
                activity.unreadCountBadge.setVisibility(View.GONE);
                activity.unreadCountIcon.setVisibility(View.GONE);
                activity.unreadIndicator.setVisibility(View.GONE);
                activity.nameText.setVisibility(View.VISIBLE);
            }

            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
