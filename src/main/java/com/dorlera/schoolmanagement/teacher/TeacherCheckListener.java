/*
 * Per-row checkbox listener for the teacher message list. Every change writes the new checked
 * state into checkedStates under the row index captured at construction, replacing the earlier
 * value.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class TeacherCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SendTeacherMessageActivity SendTeacherMessageActivity;
    final int index;

    TeacherCheckListener(SendTeacherMessageActivity SendTeacherMessageActivity, int index) {
        this.SendTeacherMessageActivity = SendTeacherMessageActivity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Store the checked state for this index
        SendTeacherMessageActivity.checkedStates.put(index, b);
    }
}
