/*
 * Keeps one TeacherListAdapter row selected: a tap deselects the adapter's selectedView, selects
 * the tapped view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class TeacherSelectionListener implements View.OnClickListener{

    final TeacherListAdapter adapter;

    TeacherSelectionListener(TeacherListAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        if (this.adapter.selectedView != null)
            this.adapter.selectedView.setSelected(false);
        v.setSelected(true);
        this.adapter.selectedView = v;
    }
}
