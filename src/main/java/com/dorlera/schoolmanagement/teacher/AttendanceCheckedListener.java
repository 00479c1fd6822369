/*
 * Adds or removes this row's roll number in the activity's leaveSelection as the row is toggled,
 * and checks or unchecks the shared checkBox when the selection reaches or leaves the full student
 * count.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AttendanceCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;
    final int position;
    final CheckBox checkBox;

    AttendanceCheckedListener(NewAttendanceActivity activity, int position, CheckBox checkBox) {
        this.activity = activity;
        this.position = position;
        this.checkBox = checkBox;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // After hasSaved is set, toggles leave leaveSelection and checkBox untouched.
        if (!this.activity.hasSaved) {
            if (isChecked) {
                activity.leaveSelection.add(activity.students.get(this.position).getRollNumber());
                // With 30 students, adding the 30th roll number makes both sizes equal and checks
                // the box; dateChanged is true only while setChecked runs.
                if ((!this.checkBox.isChecked()) && (activity.leaveSelection.size() == activity.students.size())) {
                    activity.dateChanged = true;
                    this.checkBox.setChecked(true);
                    activity.dateChanged = false;
                }
            } else {
                if (!activity.hasSaved) {
                    activity.leaveSelection.remove(activity.students.get(this.position).getRollNumber());
                }
                if (this.checkBox.isChecked()) {
                    activity.dateChanged = true;
                    this.checkBox.setChecked(false);
                    activity.dateChanged = false;
                }
            }
        }
    }
}
