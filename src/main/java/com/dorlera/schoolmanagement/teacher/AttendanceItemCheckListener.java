/*
 * Per-student check listener for EditAttendanceActivity that keeps onDutySelection in step with
 * the student at index, adding or removing that roll number as the box changes. It does nothing
 * while the activity's dataLoaded flag is true. Around its own setChecked calls on the held box it
 * raises dateChanged, so a listener that checks that flag, such as
 * EditAttendanceSelectAllListener, ignores the change.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AttendanceItemCheckListener implements CheckBox.OnCheckedChangeListener {

    final EditAttendanceActivity activity;
    final CheckBox box;
    final int index;

    AttendanceItemCheckListener(EditAttendanceActivity activity, int index, CheckBox box) {
        this.activity = activity;
        this.index = index;
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!activity.dataLoaded) {
            if (isChecked) {
                activity.onDutySelection.add(activity.students.get(index).getRollNumber());

                // The held box is checked only once the selection has as many roll numbers as
                // there are students, e.g. 30 of 30.
                if (!box.isChecked() && activity.onDutySelection.size() == activity.students.size()) {
                    activity.dateChanged = true;
                    box.setChecked(true);
                    activity.dateChanged = false;
                }
            } else {
                if (!activity.dataLoaded)
                    activity.onDutySelection.remove(activity.students.get(index).getRollNumber());

                if (box.isChecked()) {
                    activity.dateChanged = true;
                    box.setChecked(false);
                    activity.dateChanged = false;
                }
            }
        }
    }
}
