package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

/**
 * Makes the clicked view the single selected one, keeping it in adapter.headerView so the next
 * click can clear it.
 */
class SelectionClickListener3 implements View.OnClickListener {
    final  PaySlipAdapter adapter;

     SelectionClickListener3 ( PaySlipAdapter paySlipAdapter) {
        this.adapter = paySlipAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clears the previously selected view first so only one stays selected. Clicking the same
        // view again leaves it selected.
        if(adapter.headerView != null) {
            adapter.headerView.setSelected(false);
        }
        view.setSelected(true);
        adapter.headerView = view;
    }
}
