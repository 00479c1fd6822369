/*
 * An item click handler that removes the tapped attachment from attachmentPaths, resets imagePath
 * to empty and rebuilds the grid adapter.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class ParentQueryReplyItemClickListener implements AdapterView.OnItemClickListener {
    final ParentQueryReplyActivity activity;

    ParentQueryReplyItemClickListener(ParentQueryReplyActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.imagePath = "";
        // position must index attachmentPaths or remove throws. Tapping position 1 of three
        // entries leaves two, and the later ones shift down.
        activity.attachmentPaths.remove(position);
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
