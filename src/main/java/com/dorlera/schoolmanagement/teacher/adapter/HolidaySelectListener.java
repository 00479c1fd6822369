/*
 * Keeps one holiday row selected. Each click unmarks the view stored in the adapter's
 * selectedView, marks the clicked view and stores it there.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class HolidaySelectListener implements View.OnClickListener {

    final HolidayAdapter adapter;

    HolidaySelectListener(HolidayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if(adapter.selectedView != null) {
            adapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        adapter.selectedView = view;
    }
}
