/*
 * Reacts to a select-all toggle on the attendance screen by setting every student's leave
 * checkbox. It does nothing while the activity has flagged a date change.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SelectAllAttendanceListener implements CompoundButton.OnCheckedChangeListener {
    private final NewAttendanceActivity activity;
    SelectAllAttendanceListener(NewAttendanceActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!activity.dateChanged) {
            // Cleared before either loop, so the selection starts empty whichever way the toggle
            // went.
            activity.leaveSelection.clear();
            if (isChecked) {
                for (int i = 0; i < activity.students.size(); i++) {
                    // A box that is already checked is unchecked first, because setChecked(true)
                    // on a checked box fires no change event; this way every box reports the
                    // check.
                    if (activity.leaveCheckBoxes[i].isChecked()) {
                        activity.leaveCheckBoxes[i].setChecked(false);
                    }
                    activity.leaveCheckBoxes[i].setChecked(true);
                }
            }else{
                for (int i = 0; i < activity.students.size(); i++) {
                    // hasSaved is true only during each uncheck call, so anything reading it
                    // during that change sees true; it is false again afterwards.
                    activity.hasSaved = true;
                    activity.leaveCheckBoxes[i].setChecked(false);
                    activity.hasSaved = false;
                }
            }
        }
    }
}
