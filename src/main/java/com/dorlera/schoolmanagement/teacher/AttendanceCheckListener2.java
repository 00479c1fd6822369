/*
 * Keeps the activity's half-day selection in step with one student row's check box. It also keeps
 * a shared check box in step, which this listener ticks once every student is selected and clears
 * once any row is unchecked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AttendanceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final CheckBox checkBox;
    final EditAttendanceActivity activity;

    AttendanceCheckListener2(EditAttendanceActivity activ, int pos, CheckBox cb) {
        this.activity = activ;
        this.position = pos;
        this.checkBox = cb;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Changes are ignored while activity.dataLoaded is true, so halfDaySelection is left
        // untouched in that state.
        if (!activity.dataLoaded) {
            if (checked) {
                activity.halfDaySelection.add(activity.students.get(position).getRollNumber());
                if (!this.checkBox.isChecked()) {
                    // With 30 students, checking the 30th row makes both sizes equal and ticks the
                    // shared box.
                    if (activity.halfDaySelection.size() == activity.students.size()) {
                        // The flag stays raised only while the check box is changed from here
                        activity.dateChanged = true;
                        checkBox.setChecked(true);
                        activity.dateChanged = false;
                    }
                }
            } else {
                if (!activity.dataLoaded) {
                    activity.halfDaySelection.remove(activity.students.get(position).getRollNumber());
                }

                // Unchecking any row clears the shared box, so it does not stay ticked while a
                // student is left out of the selection.
                if (checkBox.isChecked()) {
                    activity.dateChanged = true;
                    checkBox.setChecked(false);
                    activity.dateChanged = false;
                }
            }
        }
    }
}
