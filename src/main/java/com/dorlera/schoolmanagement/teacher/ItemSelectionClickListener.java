/*
 * Keeps one selected row in the drawer adapter: the last clicked view and its position are stored
 * on the adapter, and any registered listener is told.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ItemSelectionClickListener implements View.OnClickListener {
    final NavigationDrawerAdapter adapter;
    final NavigationDrawerAdapter.ItemViewHolder holder;

    ItemSelectionClickListener(NavigationDrawerAdapter adapter,
                               NavigationDrawerAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The old view is cleared before the new one is marked, so clicking the same row again
        // leaves it selected.
        if (adapter.selectedView != null) adapter.selectedView.setSelected(false);
        adapter.selectedPosition = holder.getAdapterPosition();
        view.setSelected(true);
        adapter.selectedView = view;
        // The position is read again here; if the holder no longer has one, RecyclerView reports
        // NO_POSITION (-1).
        if (adapter.listener != null)
            adapter.listener.onPositionSelected(holder.getAdapterPosition());
    }
}
