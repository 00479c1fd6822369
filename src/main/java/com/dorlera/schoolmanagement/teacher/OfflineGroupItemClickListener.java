/*
 * Clears all attachments in NewOfflineSendGroupMessageActivity on any group item click, whatever
 * the position. Both the single path and the path list are emptied, and the grid gets a new
 * AttachmentAdapter2 over the empty list so it redraws.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class OfflineGroupItemClickListener implements AdapterView.OnItemClickListener {

    final NewOfflineSendGroupMessageActivity activity;

    OfflineGroupItemClickListener(NewOfflineSendGroupMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.attachmentPath = "";
        activity.attachmentPaths.clear();
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
