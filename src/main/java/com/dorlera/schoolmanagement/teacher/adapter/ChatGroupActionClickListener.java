package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

/**
 * Like the item click, but routed to onActionClicked. The position is fixed at creation and must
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
        owner.callback.onActionClicked(view, position, null, owner.filteredGroups.get(position));
    }
}
