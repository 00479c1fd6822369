/*
 * Opens the leave detail screen for a tapped row, passing that row's leave id and a fixed
 * notification id of "0".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.LeaveApprovalDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;

class LeaveApprovalClickListener implements AdapterView.OnItemClickListener {
	final LeaveApprovalFragment owner;

	LeaveApprovalClickListener(LeaveApprovalFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TeacherAppConfig.wasInBackground = false;
		// The position indexes the owner's studentLeaves list directly, so the rows the adapter
		// shows must stay in the same order as that list, or the wrong leave opens.
		Leave_Approval notificationDetails = owner.studentLeaves.get(position);
		Intent detailsIntent = new Intent(owner.context, LeaveApprovalDetailActivity_.class);
		detailsIntent.putExtra("NotificationId","0");
		detailsIntent.putExtra("NotificationDetailId", notificationDetails.getLeaveId());
		owner.context.startActivity(detailsIntent);
	}
}
