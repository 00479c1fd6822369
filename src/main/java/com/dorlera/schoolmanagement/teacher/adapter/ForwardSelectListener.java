/*
 * Click handler for one row of the forward-chat list. It toggles the row's selected flag and keeps
 * a shared selection count. It flips the entry in allItems that the row's index number points to.
 * It also flips the displayed entry when the row's position differs from that index. It then
 * changes ForwardChatMessageActivity.selectedCount by one, redraws every row, and shows the avatar
 * view while the count is above zero.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.util.Log;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ForwardChatMessageActivity;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

class ForwardSelectListener implements View.OnClickListener {

    final ForwardChatAdapter adapter;
    final int position;

    ForwardSelectListener(ForwardChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Boolean clickedValue = null;
        // Index of the clicked item within the full list
        int clickedItem = adapter.displayedItems.get(position).getIndexNo();
        // For example, a row at displayed position 0 holding indexNo 3 flips displayedItems[0]
        // here and allItems[3] below. When the index and the position match, only the allItems
        // entry is flipped.
        if (clickedItem != position) {
            if (adapter.displayedItems.get(position).getSelected()) {
                clickedValue = false;
                adapter.displayedItems.get(position).setSelected(clickedValue);
            } else {
                clickedValue = true;
                adapter.displayedItems.get(position).setSelected(clickedValue);
            }
        }

        if (adapter.allItems.get(clickedItem).getSelected()) {
            clickedValue = false;
            adapter.allItems.get(clickedItem).setSelected(clickedValue);
            // selectedCount is a static field on the activity, so its value outlives this adapter
            // and is shared by every listener instance.
            ForwardChatMessageActivity.selectedCount--;
        } else {
            clickedValue = true;
            adapter.allItems.get(clickedItem).setSelected(clickedValue);
            ForwardChatMessageActivity.selectedCount++;
        }

        Log.w("selected Item is ", "" + clickedItem);
        // Rebinds every row rather than only the clicked position.
        adapter.notifyDataSetChanged();

        if (ForwardChatMessageActivity.selectedCount > 0) {
            adapter.avatarView.setVisibility(View.VISIBLE);
        } else {
            adapter.avatarView.setVisibility(View.GONE);
        }
    }
}
