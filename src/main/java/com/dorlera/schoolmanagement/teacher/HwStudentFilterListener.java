/*
 * Turns the checked button of a ToggleButtonGroupTableLayout into review values and gathers the
 * selections from homework.getStudentDetails(). It writes status, subStatus and selectedStudentIds
 * straight onto the HwStudentListActivity, and only then starts that activity's ReviewSubmitTask.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.RadioButton;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ui.ToggleButtonGroupTableLayout;

/**
 * Maps the checked radio button to status and subStatus, collects the selected student ids, then
 * starts ReviewSubmitTask.
 */
class HwStudentFilterListener implements View.OnClickListener {
    final HwStudentListActivity activity;
    final ToggleButtonGroupTableLayout layout;

    HwStudentFilterListener(HwStudentListActivity activity, ToggleButtonGroupTableLayout toggleButtonGroupTableLayout) {
        this.activity = activity;
        layout = toggleButtonGroupTableLayout;
    }

    @Override
    public void onClick(View view) {
        view = (RadioButton) activity.findViewById(layout.getCheckedRadioButtonId());
        // The add-on and not-completed buttons use their label text as status with an empty
        // subStatus. The four grade buttons send "Approved" with the grade label as subStatus. An
        // id matching no case, such as when nothing is checked, leaves both fields as they were.
        switch (layout.getCheckedRadioButtonId()) {
            case R.id.rb_add_on:
                activity.status = activity.getString(R.string.rb_add_on);
                activity.subStatus = "";
                break;
            case R.id.rb_not_completed:
                activity.status = activity.getString(R.string.rb_not_completed);
                activity.subStatus = "";
                break;
            case R.id.rb_very_good:
                activity.status = "Approved";
                activity.subStatus = activity.getString(R.string.rb_vgood);
                break;
            case R.id.rb_excellent:
                activity.status = "Approved";
                activity.subStatus = activity.getString(R.string.rb_excellent);
                break;
            case R.id.rb_good:
                activity.status = "Approved";
                activity.subStatus = activity.getString(R.string.rb_good);
                break;
            case R.id.rb_fair:
                activity.status = "Approved";
                activity.subStatus = activity.getString(R.string.rb_fair);
                break;
        }
        // Cleared first so ids from an earlier click are not kept; e.g. with three students where
        // the first and third are selected, the list ends with just those two ids.
        activity.selectedStudentIds.clear();
        int i = 0;
        while (true) {
            // The loop ends only here, by starting the task with no arguments; an empty student
            // list starts it at once with no ids.
            if (i >= activity.homework.getStudentDetails().size()) {
                activity.new ReviewSubmitTask().execute(new String[0]);
                return;
            }
            if (activity.homework.getStudentDetails().get(i).isSelected()) {
                activity.selectedStudentIds.add(activity.homework.getStudentDetails().get(i).getStudentId());
            }
            i += 1;
        }
    }
}
