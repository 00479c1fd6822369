/*
 * Per-row checkbox listener for the new attendance list: checking row index adds that student's
 * roll number to the activity's lateSelection, and unchecking removes it. It also keeps a separate
 * checkBox, passed in at construction, in step with the selection. Nothing happens once the
 * activity's hasSaved flag is set.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class NewAttendanceCheckListener
	implements CompoundButton.OnCheckedChangeListener
{
	final NewAttendanceActivity activity;
	final int index;
	final CheckBox checkBox;

	NewAttendanceCheckListener(NewAttendanceActivity activity, int index, CheckBox checkBox) {
		this.activity = activity;
		this.index = index;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!activity.hasSaved) {
			if (isChecked) {
				activity.lateSelection.add(activity.students.get(index).getRollNumber());
				// When the selection covers every student, the held checkBox is ticked too; for
				// example, with 4 students, the fourth tick gives 4 == 4. The dateChanged flag is
				// raised only around that call.
				if (!checkBox.isChecked() && activity.lateSelection.size() == activity.students.size()) {
					activity.dateChanged = true;
					checkBox.setChecked(true);
					activity.dateChanged = false;
				}
				return;
			}
			if (!activity.hasSaved) {
				activity.lateSelection.remove(activity.students.get(index).getRollNumber());
			}
			// Unticking any row clears the held checkBox, with dateChanged raised only for the
			// duration of that setChecked call.
			if (checkBox.isChecked()) {
				activity.dateChanged = true;
				checkBox.setChecked(false);
				activity.dateChanged = false;
			}
		}
	}
}
