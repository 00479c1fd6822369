/*
 * Records one group's checked state in the activity's selectedGroups map under the index this
 * listener was built with.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class NewGalleryCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final NewGalleryActivity activity;
	private final int index;

	NewGalleryCheckedListener(NewGalleryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle overwrites the entry for index, so the map holds only the latest state per
		// group.
		this.activity.selectedGroups.put(index, isChecked);
	}
}
