/*
 * Keeps one selected row in HolidayAdapter2: a click clears the selected state on the previous row
 * view, selects the clicked view and stores it as selectedView.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class HolidayClickListener implements View.OnClickListener {
    final HolidayAdapter2 adapter;

    HolidayClickListener(HolidayAdapter2 adapter) {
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
