/*
 * Single-selection for teacher query rows. It deselects the adapter's stored view, marks the
 * tapped view selected and stores it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class TeacherQuerySelectListener implements View.OnClickListener {
	final TeacherQueryAdapter adapter;
	
	TeacherQuerySelectListener(TeacherQueryAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
        if (adapter.selectedView != null)
            adapter.selectedView.setSelected(false);

        view.setSelected(true);
        adapter.selectedView = view;
	}
}
