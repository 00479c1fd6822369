/*
 * Keeps a single selected row for TeacherAdapter2: a click deselects the view stored in emptyView,
 * selects the clicked view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class SelectionClickListener5 implements View.OnClickListener {
    final TeacherAdapter2 adapter;

    SelectionClickListener5(TeacherAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.emptyView != null) {
            adapter.emptyView.setSelected(false);
        }
        view.setSelected(true);
        adapter.emptyView = view;
    }
}
