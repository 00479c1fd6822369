/*
 * On click, maps the radio button currently checked in the toggle table to a response status and
 * sub-status on StudentHwDetailsActivity, then starts its SaveResponseTask. The grading choices
 * (excellent, very good, good, fair) set the status "Approved" with the grade text as the
 * sub-status. Add-on and not-completed use their own text as the status, with an empty sub-status.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.RadioButton;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ui.ToggleButtonGroupTableLayout;

class RadioGroupCheckedClickListener implements View.OnClickListener {
	final StudentHwDetailsActivity activity;
	final ToggleButtonGroupTableLayout layout;

	RadioGroupCheckedClickListener(StudentHwDetailsActivity activity, ToggleButtonGroupTableLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		RadioButton radioButton = (RadioButton) activity.findViewById(layout.getCheckedRadioButtonId());
		switch (layout.getCheckedRadioButtonId()) {
			case R.id.rb_add_on:
				activity.responseStatus = activity.getString(R.string.rb_add_on);
				activity.responseSubStatus = "";
				break;

			case R.id.rb_excellent:
				activity.responseStatus = "Approved";
				activity.responseSubStatus = activity.getString(R.string.rb_excellent);
				break;

			case R.id.rb_fair:
				activity.responseStatus = "Approved";
				activity.responseSubStatus = activity.getString(R.string.rb_fair);
				break;

			case R.id.rb_good:
				activity.responseStatus = "Approved";
				activity.responseSubStatus = activity.getString(R.string.rb_good);
				break;

			case R.id.rb_not_completed:
				activity.responseStatus = activity.getString(R.string.rb_not_completed);
				activity.responseSubStatus = "";
				break;

			case R.id.rb_very_good:
				activity.responseStatus = "Approved";
				activity.responseSubStatus = activity.getString(R.string.rb_vgood);
				break;

			// With no matching button checked, both fields keep their earlier values, and the save
			// below still runs.
			default:
				// Nothing to do
				break;
		}
		// The activity.new form is required because SaveResponseTask is an inner class of
		// StudentHwDetailsActivity.
		activity.new SaveResponseTask().execute();
	}
}
