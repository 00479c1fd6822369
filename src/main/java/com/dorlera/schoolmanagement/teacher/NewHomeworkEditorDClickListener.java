package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends any click to the editor's align-centre command.
 */
class NewHomeworkEditorDClickListener implements View.OnClickListener {

	private final NewHomeworkActivity activity;

	NewHomeworkEditorDClickListener(NewHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.editor.setAlignCenter();
	}
}
