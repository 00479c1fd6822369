/*
 * Check-change handler for NewAttendanceActivity's select-all late box. Unless the date has been
 * changed, it clears lateSelection and then checks or unchecks the late checkbox of every student.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;

    SelectAllCheckListener(NewAttendanceActivity newAttendanceActivity) {
        activity = newAttendanceActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.dateChanged) {
            activity.lateSelection.clear();
            if (isChecked) {
                for (int i = 0; i < activity.students.size(); i++) {
                    // Unchecking a box that is already checked before checking it makes every box
                    // report a change to true, even one that was already on.
                    if (activity.lateCheckBoxes[i].isChecked()) {
                        activity.lateCheckBoxes[i].setChecked(false);
                    }
                    activity.lateCheckBoxes[i].setChecked(true);
                }
                return;
            }
            for (int i = 0; i < activity.students.size(); i++) {
                activity.hasSaved = true;
                activity.lateCheckBoxes[i].setChecked(false);
                activity.hasSaved = false;
            }
        }
    }
}
