/*
 * Handles the select-all box in the attendance dialog by rebuilding the absent selection through
 * each student's checkbox. The selection is cleared first, then every box is set to match.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class EditAttendanceSelectAllListener2 implements CompoundButton.OnCheckedChangeListener {
    final EditAttendanceActivity activity;

    EditAttendanceSelectAllListener2(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Skips everything while dateChanged is true, which the single-student listener sets when
        // it changes this box from code.
        if (!activity.dateChanged) {
            activity.absentSelection.clear();
            if (b) {
                for (int i = 0; i < activity.students.size(); i++) {
                    // A box that is already ticked would fire no event, so it is unticked first to
                    // make its listener add the roll number again.
                    if (activity.absentBoxes[i].isChecked()) activity.absentBoxes[i].setChecked(false);
                    activity.absentBoxes[i].setChecked(true);
                }
            }
            else {
                for (int i = 0; i < activity.students.size(); i++) {
                    // dataLoaded makes each student listener ignore the untick, since the
                    // selection has already been cleared above.
                    activity.dataLoaded = true;
                    activity.absentBoxes[i].setChecked(false);
                    activity.dataLoaded = false;
                }
            }
        }
    }
}
