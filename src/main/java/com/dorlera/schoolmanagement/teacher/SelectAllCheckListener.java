package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;

    SelectAllCheckListener(NewAttendanceActivity newAttendanceActivity) {
        activity = newAttendanceActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // While dateChanged is set, the toggle changes nothing.
        if (!activity.dateChanged) {
            activity.lateSelection.clear();
            if (z) {
                for (int i = 0; i < activity.students.size(); i++) {
                    // Unchecking first makes the next setChecked(true) a real state change, so
                    // each box's own change listener runs even if it was already checked.
                    if (activity.lateCheckBoxes[i].isChecked()) {
                        activity.lateCheckBoxes[i].setChecked(false);
                    }
                    activity.lateCheckBoxes[i].setChecked(true);
                }
                return;
            }
            for (int i2 = 0; i2 < activity.students.size(); i2++) {
                // hasSaved is true only while each box is being unchecked here.
                activity.hasSaved = true;
                activity.lateCheckBoxes[i2].setChecked(false);
                activity.hasSaved = false;
            }
        }
    }
}
