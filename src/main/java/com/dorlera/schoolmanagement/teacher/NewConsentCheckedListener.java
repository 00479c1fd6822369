/*
 * Shows the activity's maxOptionText while the switch is checked and removes it from layout (GONE)
 * while it is unchecked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.CompoundButton;

class NewConsentCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final NewConsentActivity activity;

	NewConsentCheckedListener(NewConsentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if(isChecked) {
			activity.maxOptionText.setVisibility(View.VISIBLE);
		} else {
			activity.maxOptionText.setVisibility(View.GONE);
		}
	}
}
