/*
 * Select-all listener for NewAttendanceActivity that empties halfDaySelection and then checks or
 * unchecks the half-day box of every student in the list.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class AttendanceSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final NewAttendanceActivity activity;

    AttendanceSelectAllListener(NewAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reset the list
        activity.halfDaySelection.clear();

        if (isChecked) {
            for (int i = 0; i < activity.students.size(); i++) {
                // A box that is already checked is unchecked first, so the following
                // setChecked(true) is a real change and fires that box's listener.
                if (activity.halfDayCheckBoxes[i].isChecked())
                    activity.halfDayCheckBoxes[i].setChecked(false);

                activity.halfDayCheckBoxes[i].setChecked(true);
            }

        } else {
            for (int i = 0; i < activity.students.size(); i++) {
                // hasSaved is true only while each box is being unchecked here.
                activity.hasSaved = true;
                activity.halfDayCheckBoxes[i].setChecked(false);
                activity.hasSaved = false;
            }
        }
    }
}
