/*
 * Dialog button listener for the leave screen that marks the date picker as dismissed and logs the
 * call.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class LeaveDateConfirmListener implements DialogInterface.OnClickListener {

    final NewLeaveActivity activity;

    LeaveDateConfirmListener(NewLeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // This class only sets the flag to true and never resets it; reading and clearing it is
        // left to the activity.
        activity.datePickerDismissed = true;
        AppLogger.logVerbose("pickerListenerFromDate", "Called");
    }
}
