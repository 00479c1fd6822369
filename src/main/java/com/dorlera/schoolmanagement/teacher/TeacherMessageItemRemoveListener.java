/*
 * Removes the tapped attachment from the activity's attachmentPaths and redraws the grid from the
 * shortened list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class TeacherMessageItemRemoveListener
        implements AdapterView.OnItemClickListener {
    final SendTeacherMessageActivity activity;

    TeacherMessageItemRemoveListener(SendTeacherMessageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.attachmentPaths.remove(position);
        // A new AttachmentAdapter2 over the same list replaces the old one, so positions in later
        // taps match the updated list.
        this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(this.activity.context, this.activity.attachmentPaths));
    }
}
