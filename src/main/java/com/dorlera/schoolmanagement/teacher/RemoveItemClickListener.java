/*
 * Item click handler for NewMessageToSchoolActivity's attachment grid. Tapping an item removes
 * that attachment from the activity's list, using the tapped position as the list index. The grid
 * is then rebuilt with a new AttachmentAdapter2 so the removal shows.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class RemoveItemClickListener implements AdapterView.OnItemClickListener {
    final NewMessageToSchoolActivity activity;

    RemoveItemClickListener(NewMessageToSchoolActivity newMessageToSchoolActivity) {
        activity = newMessageToSchoolActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        activity.attachments.remove(i);
         activity.gridViewAttachment.setAdapter(new AttachmentAdapter2(activity.context, activity.attachments));
    }
}
