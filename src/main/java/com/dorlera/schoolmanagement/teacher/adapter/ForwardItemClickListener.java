package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

/**
 * Passes a click on the avatar to the TeacherChatAdapter callback. The position is fixed at creation and the
 * item is looked up at click time.
 */
class ForwardItemClickListener implements View.OnClickListener {
    final TeacherChatAdapter adapter;
    final int position;

    ForwardItemClickListener(TeacherChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        adapter.callback.onItemLongClick(view, position, adapter.teacherList.get(position), null);
    }
}
