package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards every click, whatever the view, to the owner's showPhotoDialog.
 */
class ButtonClickListener implements View.OnClickListener {
	final TeacherProfileFragment owner;

	ButtonClickListener(TeacherProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showPhotoDialog();
	}
}
