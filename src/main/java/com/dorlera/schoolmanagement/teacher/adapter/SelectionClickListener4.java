/*
 * Keeps a single row selected in CalendarAdapter by clearing the previous selectedView, selecting
 * the tapped view and storing it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class SelectionClickListener4 implements View.OnClickListener {
    final CalendarAdapter owner;

    SelectionClickListener4(CalendarAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // selectedView is null until the first tap.
        if (owner.selectedView != null) {
            owner.selectedView.setSelected(false);
        }
        v.setSelected(true);
        owner.selectedView = v;
    }
}
