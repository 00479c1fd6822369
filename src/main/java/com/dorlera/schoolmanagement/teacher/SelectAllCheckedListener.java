/*
 * Applies a select-all choice to NewConsentActivity's teacher checkboxes. Each change sets the
 * selectAll box to the same state, records it in teacherSelectAll, logs the teacher count and sets
 * that state on each of the first teachers.size() entries of teacherBoxes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class SelectAllCheckedListener
implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final NewConsentActivity activity;
    final CheckBox selectAll;

    SelectAllCheckedListener(NewConsentActivity activity, CheckBox selectAll) {
        this.activity = activity;
        this.selectAll = selectAll;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int i;
		// Unchecking clears every teacher box in the loop below; checking sets every one.
		if (isChecked == false) {
            selectAll.setChecked(false);
            // Logs the teacher count under "size false", or "size true" in the other branch,
            // converted to text through the StringBuilder.
            AppLogger.logDebug("size false", (new StringBuilder()).append("").append(activity.teachers.size()).toString());
            activity.teacherSelectAll = false;
            i = 0;
            // The loop bound is teachers.size(), so teacherBoxes must hold at least that many
            // boxes, or an ArrayIndexOutOfBoundsException is thrown.
            while (i < activity.teachers.size()) {
                activity.teacherBoxes[i].setChecked(false);
                i++;
            }
        } else
        {
            selectAll.setChecked(true);
            activity.teacherSelectAll = true;
            AppLogger.logDebug("size true", (new StringBuilder()).append("").append(activity.teachers.size()).toString());
            i = 0;
            while (i < activity.teachers.size()) {
                activity.teacherBoxes[i].setChecked(true);
                i++;
            }
        }
    }
}
