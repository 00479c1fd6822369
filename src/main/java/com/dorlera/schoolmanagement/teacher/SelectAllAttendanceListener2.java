/*
 * Select-all listener for NewAttendanceActivity that sets each student's absent check box to its
 * own state, doing nothing while dateChanged is true.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SelectAllAttendanceListener2
        implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final NewAttendanceActivity activity;

    SelectAllAttendanceListener2(NewAttendanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (activity.dateChanged)
            return;
        activity.absentSelection.clear();
        int i;
        if (isChecked) {
            // absentCheckBoxes must have at least students.size() entries, or this loop runs past
            // the array.
            for (i = 0; i < activity.students.size(); i++) {
                // A box already checked is unchecked first, so setChecked(true) is always a real
                // change and that box's own change listener fires for every student.
                if (activity.absentCheckBoxes[i].isChecked())
                    activity.absentCheckBoxes[i].setChecked(false);
                activity.absentCheckBoxes[i].setChecked(true);
            }
        } else {
            for (i = 0; i < activity.students.size(); i++) {

                // hasSaved is true only while each box is being cleared and false again right
                // after.
                activity.hasSaved = true;
                activity.absentCheckBoxes[i].setChecked(false);
                activity.hasSaved = false;
            }
        }
    }
}
