/*
 * Records each recipient checkbox change on the send message screen into the activity's
 * selectedStudents map.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SendMessageRecipientCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SendStudentMessageActivity activity;

    final int position;

    SendMessageRecipientCheckListener(SendStudentMessageActivity aActivity, int aPosition) {
        activity = aActivity;
        position = aPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Entries are keyed by list position, so unchecking stores false rather than removing the
        // entry.
        activity.selectedStudents.put(position, isChecked);
    }
}
