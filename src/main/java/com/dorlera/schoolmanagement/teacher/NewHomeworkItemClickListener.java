/*
 * Tapping an attachment in NewHomeworkActivity's grid removes it from attachmentPaths by position,
 * then sets a new AttachmentAdapter2 so the grid redraws from the shorter list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

class NewHomeworkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkItemClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The tapped position matches the list index because the adapter is built from this same
        // list.
        activity.attachmentPaths.remove(i);
        activity.attachmentGrid.setAdapter(new com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
