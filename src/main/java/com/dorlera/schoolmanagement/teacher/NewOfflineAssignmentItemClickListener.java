/*
 * Item click handler for the attachment grid: tapping any item clears every attachment, not only
 * the tapped one, and rebuilds the grid with an empty adapter.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class NewOfflineAssignmentItemClickListener implements AdapterView.OnItemClickListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentItemClickListener(NewOfflineAssignmentActivity newOfflineAssignmentActivity) {
        this.activity = newOfflineAssignmentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.attachmentPath = "";
        // The delete flag is set only when an attachment had been set, and clearing attachmentSet
        // means later clicks leave the flag as it is.
        if (this.activity.attachmentSet) {
            this.activity.deleteImageFlag = "Yes";
            this.activity.attachmentSet = false;
        }
        this.activity.attachmentPaths.clear();
        this.activity.attachmentGrid.setAdapter(new AttachmentAdapter2(this.activity.context, this.activity.attachmentPaths));
    }
}
