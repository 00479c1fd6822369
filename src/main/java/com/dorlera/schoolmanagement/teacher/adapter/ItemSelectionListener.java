/*
 * Single selection for a TimeTableAdapter: a click deselects the view last stored in the adapter's
 * view field, then selects and stores the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ItemSelectionListener implements View.OnClickListener {
    final  TimeTableAdapter holder;
    ItemSelectionListener(TimeTableAdapter adapter) {
        holder = adapter;
    }

    public void onClick(View view) {
        if(holder.view != null) {
            holder.view.setSelected(false);
        }
        view.setSelected(true);
        holder.view = view;
    }

}
