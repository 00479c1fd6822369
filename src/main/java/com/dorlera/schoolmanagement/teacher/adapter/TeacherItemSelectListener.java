/*
 * Keeps one row selected in the forward-chat list. A click unmarks the view held in the adapter's
 * headerView, marks the clicked view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class TeacherItemSelectListener implements View.OnClickListener {

    final ForwardChatAdapter adapter;

    TeacherItemSelectListener(ForwardChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.headerView != null) {
            adapter.headerView.setSelected(false);
        }
        view.setSelected(true);
        adapter.headerView = view;
    }
}
