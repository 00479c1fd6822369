/*
 * Moves the single selected state in a StudentAdapter to the clicked row: the previous view is
 * unselected, and the clicked one is selected and stored in selectedView.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class StudentClickListener implements View.OnClickListener {

    final StudentAdapter adapter;

    StudentClickListener(StudentAdapter adapter) {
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
