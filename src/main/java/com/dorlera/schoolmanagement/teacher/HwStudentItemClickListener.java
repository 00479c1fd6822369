/*
 * Deletes the tapped attachment: removes it from the activity's attachmentPaths and rebuilds the
 * grid with a new AttachmentAdapter2 over the shortened list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class HwStudentItemClickListener implements AdapterView.OnItemClickListener {
    final HwStudentListActivity activity;

    HwStudentItemClickListener(HwStudentListActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // position is the tapped cell's index, and the grid was built from this same list. After
        // removal, later items shift down one slot, matching the rebuilt grid.
        activity.attachmentPaths.remove(position);

        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.attachmentPaths));
    }
}
