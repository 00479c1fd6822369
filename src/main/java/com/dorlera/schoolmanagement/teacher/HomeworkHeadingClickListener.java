/*
 * On a click, sets the heading level of NewHomeworkActivity's editor to 5, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkHeadingClickListener implements View.OnClickListener {
	final NewHomeworkActivity activity;

	HomeworkHeadingClickListener(NewHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.setHeading(5);
	}
}
