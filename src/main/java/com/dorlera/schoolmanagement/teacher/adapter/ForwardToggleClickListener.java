/*
 * Toggles whether a chat group is chosen for forwarding. The adapter's chatGroups entry at the
 * captured position supplies an index number, and that number indexes filteredGroups. The static
 * ForwardChatMessageActivity.selectedCount, shared by every listener, moves up or down with each
 * toggle.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.util.Log;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.ForwardChatMessageActivity;

class ForwardToggleClickListener implements View.OnClickListener {

    final int position;
    final ChatGroupForwardAdapter adapter;

    ForwardToggleClickListener(ChatGroupForwardAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        int itemVal = adapter.chatGroups.get(position).getIndexNo();
        Log.w("selected Item is ", "" + itemVal);
        if (adapter.filteredGroups.get(itemVal).getSelected()) {
            adapter.filteredGroups.get(itemVal).setSelected(false);
            --ForwardChatMessageActivity.selectedCount;
        } else {
            adapter.filteredGroups.get(itemVal).setSelected(true);
            ++ForwardChatMessageActivity.selectedCount;
        }
        // Rebinds every row so the new selection state is drawn.
        adapter.notifyDataSetChanged();

        // Starting from a count of 0, selecting one group gives 1 and shows the image; deselecting
        // it gives 0 and hides it.
        if (ForwardChatMessageActivity.selectedCount > 0) {
            adapter.imageView.setVisibility(View.VISIBLE);
        } else {
            adapter.imageView.setVisibility(View.GONE);
        }
    }
}
