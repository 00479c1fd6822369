/*
 * When the watched button toggles, sets every student's leave box to the same state. This happens
 * only while dateChanged is false, and leaveSelection is emptied first.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class AttendanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditAttendanceActivity binder;

    AttendanceCheckListener(EditAttendanceActivity binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!binder.dateChanged) {
            binder.leaveSelection.clear();

            if (isChecked) {
                for (int i = 0; i < binder.students.size(); i++) {
                    // A box that is already checked is unchecked first, so the following
                    // setChecked(true) is a real change and that box's own listener fires for
                    // every student.
                    if (binder.leaveBoxes[i].isChecked()) {
                        binder.leaveBoxes[i].setChecked(false);
                    }
                    binder.leaveBoxes[i].setChecked(true);
                }
            } else {
                for (int i = 0; i < binder.students.size(); i++) {

                    // dataLoaded is true only around each uncheck and is lowered right after, so
                    // code reading it sees true just during that setChecked call.
                    binder.dataLoaded = true;

                    binder.leaveBoxes[i].setChecked(false);
                    binder.dataLoaded = false;
                }
            }
        }
    }
}
