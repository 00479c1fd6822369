/*
 * Per-row checkbox listener for the edit attendance list: checking row index adds that student's
 * roll number to the activity's leaveSelection, and unchecking removes it. It also keeps a
 * separate checkBox, passed in at construction, in step with the selection. Nothing happens once
 * the activity's dataLoaded flag is set.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class EditAttendanceCheckListener
	implements CompoundButton.OnCheckedChangeListener
{
	final EditAttendanceActivity activity;
	final int index;
	final CheckBox checkBox;

	EditAttendanceCheckListener(EditAttendanceActivity activity, int index, CheckBox checkBox) {
		this.activity = activity;
		this.index = index;
		this.checkBox = checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!activity.dataLoaded) {
			if (isChecked) {
				activity.leaveSelection.add(activity.students.get(index).getRollNumber());
				// Once every student is selected, the held checkBox is ticked as well; for
				// example, with 3 students, ticking the third row makes the size 3 == 3. The
				// dateChanged flag is raised only around that programmatic change.
				if (!checkBox.isChecked() && activity.leaveSelection.size() == activity.students.size()) {
					activity.dateChanged = true;
					checkBox.setChecked(true);
					activity.dateChanged = false;
				}
				return;
			}
			if (!activity.dataLoaded) {
				activity.leaveSelection.remove(activity.students.get(index).getRollNumber());
			}
			// Unticking any row clears the held checkBox, again with dateChanged raised only for
			// that call.
			if (checkBox.isChecked()) {
				activity.dateChanged = true;
				checkBox.setChecked(false);
				activity.dateChanged = false;
			}
		}
	}
}
