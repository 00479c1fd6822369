/*
 * Tracks which students are marked absent while attendance is unsaved, and keeps a second check
 * box in step with the per-student boxes. That box is checked once every student is selected and
 * cleared as soon as any student is deselected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AttendanceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;
    final int index;
    final CheckBox checkBox;


    AttendanceCheckChangeListener(NewAttendanceActivity activity, int index, CheckBox checkBox) {
        super();
        this.activity = activity;
        this.index = index;
        this.checkBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Once the activity has saved, changes are ignored and absentSelection no longer follows
        // the boxes.
        if (!this.activity.hasSaved) {
            if (isChecked) {
                this.activity.absentSelection.add(this.activity.students.get(this.index).getRollNumber());
                // With 30 students, marking the 30th brings the selection size to 30, equal to the
                // student count, so the second box gets checked.
                if (!this.checkBox.isChecked() && this.activity.absentSelection.size() == this.activity.students.size()) {
                    // dateChanged is raised only around this programmatic setChecked and lowered
                    // right after, so it is true only while that change is being applied.
                    this.activity.dateChanged = true;
                    this.checkBox.setChecked(true);
                    this.activity.dateChanged = false;
                }
            } else {
                if (!this.activity.hasSaved) {
                    this.activity.absentSelection.remove(this.activity.students.get(this.index).getRollNumber());
                }
                if (this.checkBox.isChecked()) {
                    this.activity.dateChanged = true;
                    this.checkBox.setChecked(false);
                    this.activity.dateChanged = false;
                }
            }
        }
    }
}
