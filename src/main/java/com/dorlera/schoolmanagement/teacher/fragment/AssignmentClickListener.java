/*
 * Opens the assignment detail screen for the tapped row of the owning fragment's assignment list.
 * It passes the assignment's id as NotificationDetailId and a fixed NotificationId of "0".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.AssignmentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

class AssignmentClickListener implements AdapterView.OnItemClickListener {
    final AssignmentFragment owner;

    AssignmentClickListener(AssignmentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherAppConfig.wasInBackground = false;
        // position indexes owner.assignments directly, so that list must match the adapter's rows
        // item for item, or the wrong assignment opens or get throws.
        Assignment assignment = owner.assignments.get(position);
        Intent intent = new Intent(owner.context, AssignmentDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", assignment.getAssignmentId());
        owner.context.startActivity(intent);
    }
}
