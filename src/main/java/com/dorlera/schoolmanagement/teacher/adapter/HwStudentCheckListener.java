/*
 * Handles a student's checkbox in the homework student list. Checking marks that student selected,
 * adds the id to selectedNames once, and reports select-all on when every student is in the list.
 * Unchecking clears the flag, removes the id and reports select-all off. The position and the
 * student are captured when the listener is created.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;

class HwStudentCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HwStudentAdapter adapter;
    final HwStudentAdapter.HwStudentViewHolder holder;
    final int position;
    final HwStudentDetails student;

    HwStudentCheckListener(HwStudentAdapter adapter, HwStudentAdapter.HwStudentViewHolder holder, int position, HwStudentDetails student) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.student = student;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The state is read from the holder's checkbox, not from the isChecked argument.
        if (holder.studentCheckBox.isChecked()) {
            adapter.students.get(position).setSelected(true);
            if (!adapter.selectedNames.contains(student.getStudentId())) {
                adapter.selectedNames.add(student.getStudentId());
            }
            // For example, with 3 students, checking the third brings selectedNames to 3 and turns
            // select-all on.
            if (adapter.selectedNames.size() == adapter.students.size()) {
                adapter.listener.onSelectAllChanged(true);
            }
        } else {
            adapter.students.get(position).setSelected(false);
            adapter.selectedNames.remove(student.getStudentId());
            // Sent on every uncheck, even when select-all was already off.
            adapter.listener.onSelectAllChanged(false);
        }
    }
}
