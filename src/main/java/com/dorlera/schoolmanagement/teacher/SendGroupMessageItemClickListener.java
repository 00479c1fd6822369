/*
 * Grid item handler that removes the tapped attachment path from the group-message activity's list
 * and redraws the grid.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class SendGroupMessageItemClickListener implements AdapterView.OnItemClickListener {
    final SendGroupMessageActivity activity;

    SendGroupMessageItemClickListener(SendGroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position matches the list index because the grid's adapter is built from this same
        // list.
        this.activity.attachmentPaths.remove(position);
        // A fresh adapter over the shortened list refreshes the grid, so later positions line up
        // with the list again.
        this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(this.activity.context, this.activity.attachmentPaths));
    }
}
