/*
 * A row click handler: onClick passes the view, the position fixed at construction and that
 * position's filtered group to the owner callback's onItemLongClick.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ChatGroupItemClickListener implements View.OnClickListener {
    final ChatGroupAdapter owner;
    final int position;

    ChatGroupItemClickListener(ChatGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.callback.onItemLongClick(view, position, null, owner.filteredGroups.get(position));
    }
}
