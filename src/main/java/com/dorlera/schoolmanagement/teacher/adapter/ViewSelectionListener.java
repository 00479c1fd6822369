/*
 * Single selection for a FoodAdapter: a click deselects the view last stored in the adapter's
 * container field, then selects and stores the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;

class ViewSelectionListener implements View.OnClickListener {
    final  FoodAdapter holder;
    ViewSelectionListener(FoodAdapter adapter) {
        holder = adapter;
    }

    public void onClick(View view) {
        if(holder.container != null) {
            holder.container.setSelected(false);
        }
        view.setSelected(true);
        holder.container = view;
    }
}
