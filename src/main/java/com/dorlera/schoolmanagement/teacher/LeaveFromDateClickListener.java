/*
 * Dialog button handler that sets NewLeaveActivity's datePickerDismissed flag and writes a verbose
 * log line, whichever button is pressed.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class LeaveFromDateClickListener implements DialogInterface.OnClickListener {
	final NewLeaveActivity activity;

	LeaveFromDateClickListener(NewLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.datePickerDismissed = true;
		AppLogger.logVerbose("pickerListenerFromDate", "Called");
	}
}
