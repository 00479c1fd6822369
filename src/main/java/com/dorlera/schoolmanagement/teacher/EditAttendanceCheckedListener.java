/*
 * Keeps the activity's lateSelection of roll numbers in step with one student's checkbox and
 * mirrors the result onto the checkbox passed in. Nothing happens while activity.dataLoaded is
 * true.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class EditAttendanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final EditAttendanceActivity activity;
	private final int index;
	private final CheckBox checkBox;

	EditAttendanceCheckedListener(EditAttendanceActivity activity, int index, CheckBox checkBox) {
		this.activity = activity;
		this.index = index;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if(!activity.dataLoaded) {

			if (isChecked) {
				// index must be a valid position in activity.students, or get throws.
				activity.lateSelection.add(activity.students.get(index).getRollNumber());

				// The passed checkbox is ticked only when this addition makes lateSelection as
				// large as the student list. dateChanged is raised just for that setChecked call.
				if (!checkBox.isChecked() && activity.lateSelection.size() == activity.students.size()) {
					activity.dateChanged = true;
					checkBox.setChecked(true);
					activity.dateChanged = false;
				}

			} else {

				if (!activity.dataLoaded) {
					activity.lateSelection.remove(activity.students.get(index).getRollNumber());
				}

				// Any uncheck also unticks the passed checkbox, using the same dateChanged bracket
				// around setChecked.
				if (checkBox.isChecked()) {
					activity.dateChanged = true;
					checkBox.setChecked(false);
					activity.dateChanged = false;
				}
			}
		}
	}
}
