/*
 * Drives the edit-attendance select-all half-day checkbox. It clears halfDaySelection and then
 * checks or unchecks every student's box in turn, so each box's own change handling rebuilds the
 * selection. halfDayBoxes must hold at least as many entries as students.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SelectAllCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    private final EditAttendanceActivity activity;

    SelectAllCheckListener2(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Does nothing while dateChanged is set: a student's box is switching this one.
        if (this.activity.dateChanged) return;
        this.activity.halfDaySelection.clear();

        if (isChecked) {
            for (int i = 0; i < this.activity.students.size(); i++) {
                //set checked available students
                if (this.activity.halfDayBoxes[i].isChecked()) {
                    this.activity.halfDayBoxes[i].setChecked(false);
                }
                this.activity.halfDayBoxes[i].setChecked(true);
            }
        } else {
            for (int i = 0; i < this.activity.students.size(); i++) {
                //uncheck all available students
                this.activity.dataLoaded = true;
                this.activity.halfDayBoxes[i].setChecked(false);
                this.activity.dataLoaded = false;
            }
        }
    }
}
