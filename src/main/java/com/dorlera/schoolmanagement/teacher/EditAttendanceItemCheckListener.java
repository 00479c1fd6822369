/*
 * Listens to one student's absence checkbox, picked by index, and keeps the activity's
 * absentSelection in step with it. It also keeps the select-all box held in checkBox in step with
 * the selection.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class EditAttendanceItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditAttendanceActivity activity;
    final int index;
    final CheckBox checkBox;

    EditAttendanceItemCheckListener(EditAttendanceActivity activity, int index, CheckBox checkBox) {
        this.activity = activity;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // While dataLoaded is true every change is ignored, so boxes can be set from code without
        // altering absentSelection.
        if (!activity.dataLoaded) {
            if (b) {
                activity.absentSelection.add(activity.students.get(index).getRollNumber());
                if (!checkBox.isChecked()) {
                    // Example: with 3 students and 2 already marked absent, ticking the third
                    // makes the size 3, equal to students.size(), so the select-all box is ticked
                    // too.
                    if (activity.absentSelection.size() == activity.students.size()) {
                        // dateChanged is raised around the setChecked call so the select-all
                        // listener returns early instead of clearing and rebuilding
                        // absentSelection.
                        activity.dateChanged = true;
                        checkBox.setChecked(true);
                        activity.dateChanged = false;
                    }
                }
            }
            else {
                if (!activity.dataLoaded)
                    activity.absentSelection.remove(activity.students.get(index).getRollNumber());
                if (checkBox.isChecked()) {
                    // Unticking any single student means not everyone is absent, so the select-all
                    // box is cleared under the same dateChanged guard.
                    activity.dateChanged = true;
                    checkBox.setChecked(false);
                    activity.dateChanged = false;
                }
            }
        }
    }
}
