/*
 * Sends a click to TeacherChatAdapter's callback as onItemClick, with the position fixed at
 * creation and the teacher read from teacherList when clicked.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ForwardItemSelectListener implements View.OnClickListener {
    final TeacherChatAdapter adapter;
    final int position;

    ForwardItemSelectListener(TeacherChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        adapter.callback.onItemClick(view, position, adapter.teacherList.get(position), null);
    }
}
