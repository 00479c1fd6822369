package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

/**
 * Item-click listener that removes the tapped attachment from SendStudentMessageActivity's
 * attachmentPaths and rebuilds the grid from the shortened list.
 */
class SendStudentRemoveItemListener implements AdapterView.OnItemClickListener {
    final SendStudentMessageActivity activity;

    SendStudentRemoveItemListener(SendStudentMessageActivity sendStudentMessageActivity) {
        this.activity = sendStudentMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i is used as the list index, so grid order must match attachmentPaths; later
        // entries shift down by one.
        this.activity.attachmentPaths.remove(i);
        this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(this.activity.context, this.activity.attachmentPaths));
    }
}
