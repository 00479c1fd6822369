/*
 * Tapping an attachment in TeacherQueryReplyActivity's grid resets imagePath to empty, removes
 * that attachment by position, and sets a new AttachmentAdapter2 over the updated list so the grid
 * redraws.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

class TeacherQueryReplyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TeacherQueryReplyActivity activity;

    TeacherQueryReplyItemClickListener(TeacherQueryReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        activity.imagePath = "";
        activity.attachmentPaths.remove(i);
        activity.attachmentGrid.setAdapter(new com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
