/*
 * An item click handler that clears attachmentPath and the whole attachments list, whichever item
 * is tapped, then gives the grid a new adapter.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class NewLeaveItemClickListener implements AdapterView.OnItemClickListener {
    final NewLeaveActivity activity;

    NewLeaveItemClickListener(NewLeaveActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.attachmentPath = "";
        activity.attachments.clear();
        // A fresh adapter over the emptied list makes the grid show no attachments.
        activity.gridViewAttachment.setAdapter(new AttachmentAdapter2(activity.context, activity.attachments));
    }
}
