package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Every click hands the same fixed link and label to the editor's insertLink method.
 */
class EditHomeworkLinkClickListener implements View.OnClickListener {

	private final EditHomeworkActivity activity;

	EditHomeworkLinkClickListener(EditHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.editor.insertLink("https://link.example", "link");
	}
}
