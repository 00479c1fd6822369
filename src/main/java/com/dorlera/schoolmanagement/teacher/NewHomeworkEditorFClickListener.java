package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends any click to the editor's align-right command.
 */
class NewHomeworkEditorFClickListener implements View.OnClickListener {

	private final NewHomeworkActivity activity;

	NewHomeworkEditorFClickListener(NewHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.setAlignRight();
	}
}
