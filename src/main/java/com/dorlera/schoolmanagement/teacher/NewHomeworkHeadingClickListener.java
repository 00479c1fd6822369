/*
 * Click handler that applies heading level 6 to the held NewHomeworkActivity's editor on every
 * tap; no other formatting or state is touched.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkHeadingClickListener implements android.view.View.OnClickListener {
    final NewHomeworkActivity newHomeworkActivity;

    NewHomeworkHeadingClickListener(final NewHomeworkActivity newHomeworkActivity) {
        this.newHomeworkActivity = newHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        this.newHomeworkActivity.editor.setHeading(6);
    }
}
