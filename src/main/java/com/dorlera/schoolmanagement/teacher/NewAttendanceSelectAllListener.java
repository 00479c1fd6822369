/*
 * Select-all handler for on-duty checkboxes. It clears the selection and then sets every student
 * box, letting each box's own listener rebuild or skip the selection.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class NewAttendanceSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;

    NewAttendanceSelectAllListener(NewAttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set by the per-student listener while it syncs this box, so those programmatic changes
        // do not trigger a full reset.
        if (activity.dateChanged)
            return;
        activity.onDutySelection.clear();
        if(isChecked){
            for (int i = 0; i < activity.students.size(); i++) {
                // An already checked box would not fire on setChecked(true). Unchecking it first
                // forces a real change, so its listener re-adds the roll number after the clear
                // above.
                if(activity.onDutyCheckBoxes[i].isChecked())
                    activity.onDutyCheckBoxes[i].setChecked(false);

                activity.onDutyCheckBoxes[i].setChecked(true);
            }
        }else{
            // The loop runs up to students.size(), so onDutyCheckBoxes must have at least that
            // many entries.
            for (int i = 0; i < activity.students.size(); i++) {
                // hasSaved brackets each uncheck so the per-student listener ignores it; the
                // selection is already empty from the clear.
                activity.hasSaved =true;
                activity.onDutyCheckBoxes[i].setChecked(false);
                activity.hasSaved =false;
            }
        }


    }
}
