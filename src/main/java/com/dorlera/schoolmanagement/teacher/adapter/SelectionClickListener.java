/*
 * Keeps one selected view for the forward adapter. It clears the previously stored view, selects
 * the tapped one and stores it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
	final ChatGroupForwardAdapter adapter;
	
	SelectionClickListener(ChatGroupForwardAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
        if (adapter.view != null)
            adapter.view.setSelected(false);

        view.setSelected(true);
        adapter.view = view;
	}
}
