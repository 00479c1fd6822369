/*
 * Opens the leave approval detail screen for the tapped row of the leave list, passing that
 * leave's id.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.LeaveApprovalTeacherDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

class LeaveItemClickListener implements AdapterView.OnItemClickListener {
    final LeaveApprovalFragment owner;

    LeaveItemClickListener(LeaveApprovalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // The shared wasInBackground flag is cleared before the new screen starts.
        TeacherAppConfig.wasInBackground = false;
        // position must be a valid index into owner.teacherLeaves.
        Leave_Approval_Teacher teacher = owner.teacherLeaves.get(position);

        Intent intent = new Intent(owner.context, LeaveApprovalTeacherDetailActivity_.class);
        // A fixed "0" goes as NotificationId and the leave id as NotificationDetailId, the two
        // keys the detail screen is opened with.
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", teacher.getLeaveId());
        owner.context.startActivity(intent);
    }
}
