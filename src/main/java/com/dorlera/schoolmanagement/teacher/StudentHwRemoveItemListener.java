/*
 * Grid item listener that removes the tapped attachment path and rebuilds the grid adapter so the
 * display matches the list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class StudentHwRemoveItemListener implements AdapterView.OnItemClickListener {

    final StudentHwDetailsActivity activity;

    StudentHwRemoveItemListener(StudentHwDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Removes by position: with paths [a, b, c], tapping position 1 leaves [a, c].
        activity.attachmentPaths.remove(i);
        // A new adapter over the changed list makes the grid redraw without the removed item.
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(
                activity.context,
                activity.attachmentPaths));
    }
}
