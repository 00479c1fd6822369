/*
 * Select-all handler for the late boxes on the attendance edit screen. It does nothing while
 * dateChanged is set. Otherwise it clears lateSelection, then checks or unchecks one box for each
 * student.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class EditAttendanceCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final EditAttendanceActivity activity;

    EditAttendanceCheckAllListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!this.activity.dateChanged) {
            this.activity.lateSelection.clear();
            if (isChecked) {
                for (int i = 0; i < this.activity.students.size(); i++) {
                    // Uncheck first so the box's own listener fires again on re-check
                    if (this.activity.lateBoxes[i].isChecked()) {
                        this.activity.lateBoxes[i].setChecked(false);
                    }
                    this.activity.lateBoxes[i].setChecked(true);
                }
                return;
            }
            // dataLoaded is true only while each uncheck call runs, so code triggered by that box
            // change can tell it apart from a user action. lateBoxes needs at least
            // students.size() entries, or this loop throws.
            for (int i = 0; i < this.activity.students.size(); i++) {
                this.activity.dataLoaded = true;
                this.activity.lateBoxes[i].setChecked(false);
                this.activity.dataLoaded = false;
            }
        }
    }
}
