/*
 * Select-all listener for EditAttendanceActivity that clears onDutySelection and then checks or
 * unchecks the on-duty box of every student.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class EditAttendanceSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final EditAttendanceActivity activity;

    EditAttendanceSelectAllListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Does nothing while dateChanged is set: a student's box is switching this one.
        if (activity.dateChanged) return;
        // Reset the list
        activity.onDutySelection.clear();

        if (isChecked) {
            for (int i = 0; i < activity.students.size(); i++) {
                // An already checked box is unchecked first, so the following setChecked(true)
                // always changes state and fires that box's listener.
                if (activity.onDutyBoxes[i].isChecked())
                    activity.onDutyBoxes[i].setChecked(false);

                activity.onDutyBoxes[i].setChecked(true);
            }

        } else  {
            for (int i = 0; i < activity.students.size(); i++) {
                // dataLoaded is raised around each uncheck, so a listener that checks it, such as
                // AttendanceItemCheckListener, ignores the change.
                activity.dataLoaded = true;
                activity.onDutyBoxes[i].setChecked(false);
                activity.dataLoaded = false;
            }
        }
    }
}
