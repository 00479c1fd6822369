/*
 * Confirm handler for the teacher selection dialog. It walks teacherList alongside checkedStates,
 * counts the checked teachers and builds a comma-separated string of their ids in teacherIds. It
 * then shows the count in sendText and dismisses the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class SendTeacherMessageSelectClickListener
	implements View.OnClickListener
{
	final SendTeacherMessageActivity activity;
	final Dialog dialog;

	SendTeacherMessageSelectClickListener(SendTeacherMessageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.teacherCount = 0;
		activity.teacherIds = "";
		for (int i = 0; i < activity.teacherList.size(); i++) {
			if (activity.checkedStates.get(i)) {
				activity.teacherCount++;
				// Each id is appended with a leading comma; for example, checked ids 7 and 9 give
				// ",7,9".
				activity.teacherIds = activity.teacherIds + "," + activity.teacherList.get(i).getTeacherId();
				AppLogger.logDebug("st id grp", "" + activity.teacherIds);
			}
		}
		// The leading comma is stripped only when something was selected, so ",7,9" becomes "7,9",
		// while an empty selection leaves "" and a count of 0.
		if (!activity.teacherIds.equalsIgnoreCase("")) {
			activity.teacherIds = activity.teacherIds.substring(1);
		}
		activity.sendText.setText("" + activity.teacherCount + " " + activity.getString(R.string.selectedTeacher));
		dialog.dismiss();
	}
}
