package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends any click to the editor's checkbox command.
 */
class EditHomeworkEditorBClickListener implements View.OnClickListener {

	private final EditHomeworkActivity activity;

	EditHomeworkEditorBClickListener(EditHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.insertTodo();
	}
}
