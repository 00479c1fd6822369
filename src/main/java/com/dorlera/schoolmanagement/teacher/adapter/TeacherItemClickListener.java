/*
 * Moves the dashboard's selected highlight to the tapped teacher row by unmarking the adapter's
 * stored selectedView, then marking and storing the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class TeacherItemClickListener implements View.OnClickListener {
    final DashboardTeacherAdapter adapter;

    TeacherItemClickListener(final DashboardTeacherAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedView != null)
            adapter.selectedView.setSelected(false);
        v.setSelected(true);
        adapter.selectedView = v;
    }
}
