package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

/**
 * A row click, routed to onItemClick. The position is fixed at creation and must
 * still index filteredGroups when the click happens.
 */
class ChatGroupActionClickListener implements View.OnClickListener {
    final ChatGroupAdapter owner;
    final int position;

    ChatGroupActionClickListener(ChatGroupAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.callback.onItemClick(view, position, null, owner.filteredGroups.get(position));
    }
}
