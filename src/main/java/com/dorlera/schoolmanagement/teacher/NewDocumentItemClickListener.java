/*
 * Clears every attachment whenever any item is clicked, whatever its position or id.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class NewDocumentItemClickListener implements AdapterView.OnItemClickListener {
    final NewDocumentActivity activity;

    NewDocumentItemClickListener(NewDocumentActivity newDocumentActivity) {
        activity = newDocumentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // Both the single path and the path list are reset, so neither keeps a stale attachment.
        activity.attachmentPath = "";
        activity.attachmentPaths.clear();
        // A new adapter over the now empty list makes the grid redraw with no items.
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
