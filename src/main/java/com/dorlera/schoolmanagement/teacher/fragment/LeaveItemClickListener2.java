/*
 * Opens the leave detail screen for the tapped row. The row position indexes owner.leaves, the
 * leave's id goes into the intent as NotificationDetailId, and NotificationId is fixed to "0".
 * TeacherAppConfig.wasInBackground is cleared before the activity is started from owner.context.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.TeacherLeaveDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave;

class LeaveItemClickListener2 implements AdapterView.OnItemClickListener {
    final LeaveApplicationFragment2 owner;

    LeaveItemClickListener2(final LeaveApplicationFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TeacherAppConfig.wasInBackground = false;
        // The row position is used directly as an index into leaves, so the list must be in the
        // same order as the rows shown.
        Leave leave = owner.leaves.get(i);
        Intent intent = new Intent(owner.context, TeacherLeaveDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", leave.getLeaveId());
        owner.context.startActivity(intent);
    }
}
