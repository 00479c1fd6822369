/*
 * Moves the single selected state in a MessageAdapter to the clicked row: the previously selected
 * view is unselected, and the clicked one is selected and stored in selectedView.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class MessageClickListener2 implements View.OnClickListener {

    final MessageAdapter adapter;

    MessageClickListener2(MessageAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedView != null) {
            adapter.selectedView.setSelected(false);
        }
        v.setSelected(true);
        adapter.selectedView = v;
    }
}
