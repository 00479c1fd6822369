/*
 * Handles long presses on chat messages: a press while no message is marked marks the pressed one
 * and raises the activity's counters, then the forward, delete and copy icons are shown or hidden
 * from those counters before the adapter redraws.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatActivity activity;

    ChatItemLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A message is marked only while unreadMessageCount is 0; later long clicks leave the selection
        // and just refresh the views.
        if(activity.unreadMessageCount == 0) {
            activity.messages.get(position).setSelected(true);
            activity.unreadMessageCount = activity.unreadMessageCount + 1;
            // Example: pressing a type "2" message at count 0 makes both counters 1, so forward
            // and delete appear and copy is hidden.
            if(activity.messages.get(position).getMessageType().equals("2")) {
                activity.unReadGroupCount = activity.unReadGroupCount + 1;
            }
            activity.textViewName.setVisibility(View.VISIBLE);
        }
        // This branch runs whenever the count is not negative, since a press at 0 has just raised
        // it to 1.
        if(activity.unreadMessageCount > 0) {
            activity.imageViewForward.setVisibility(View.VISIBLE);
            activity.imageViewDelete.setVisibility(View.VISIBLE);
            // imageViewCopy shows only when none of the marked messages has type "2".
            if(activity.unReadGroupCount <= 0) {
                activity.imageViewCopy.setVisibility(View.VISIBLE);
            }
            else {
                activity.imageViewCopy.setVisibility(View.GONE);
            }
            activity.textViewName.setVisibility(View.GONE);
        }
        else {
            activity.textViewName.setVisibility(View.GONE);
            activity.imageViewForward.setVisibility(View.GONE);
            activity.imageViewDelete.setVisibility(View.GONE);
            activity.imageViewCopy.setVisibility(View.GONE);
        }
        activity.messageAdapter.notifyDataSetChanged();

        // Returning true consumes the long press, so no ordinary item click is delivered for it.
        return true;
    }
}
