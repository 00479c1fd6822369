/*
 * Ties one student's checkbox in NewAttendanceActivity to a shared checkBox that shows whether
 * every student is selected. Checking adds the student's roll number to halfDaySelection,
 * unchecking removes it and clears the shared box, and nothing changes once hasSaved is true.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AttendanceCheckedListener2 implements CompoundButton.OnCheckedChangeListener{

    final NewAttendanceActivity activity;

    final int index;

    final CheckBox checkBox;

    AttendanceCheckedListener2(NewAttendanceActivity activity, int index, CheckBox checkBox) {
        this.activity = activity;

        this.index = index;

        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!activity.hasSaved) {
            if(isChecked) {
                activity.halfDaySelection.add(activity.students.get(index).getRollNumber());
                if(!checkBox.isChecked()) {
                    // The shared box is ticked only when the selection covers every student; with
                    // 3 students, the third tick brings the size to 3, which matches.
                    if(activity.halfDaySelection.size() == activity.students.size()) {
                        // dateChanged is true only while setChecked runs, and setChecked fires
                        // that box's own listener synchronously, so that listener can tell the
                        // change came from here.
                        activity.dateChanged = true;
                        checkBox.setChecked(true);
                        activity.dateChanged = false;
                    }
                }
            }else {
                if(!activity.hasSaved) {
                    activity.halfDaySelection.remove(activity.students.get(index).getRollNumber());
                }
                if (checkBox.isChecked()) {
                    activity.dateChanged = true;
                    checkBox.setChecked(false);
                    activity.dateChanged = false;
                }
            }
        }
    }
}
