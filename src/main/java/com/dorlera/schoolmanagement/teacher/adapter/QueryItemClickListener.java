/*
 * Keeps track of a selected ParentQueryAdapter card: a click unselects the view stored in
 * selectedView, selects the clicked view and stores it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class QueryItemClickListener implements View.OnClickListener {
    final ParentQueryAdapter adapter;

    QueryItemClickListener(ParentQueryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedView != null) {
            adapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        adapter.selectedView = view;
    }
}
