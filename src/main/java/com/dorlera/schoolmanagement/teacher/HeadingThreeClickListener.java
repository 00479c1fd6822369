/*
 * Click listener that sets the new-homework editor's current text to heading level 3, whichever
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HeadingThreeClickListener implements View.OnClickListener {

    final NewHomeworkActivity activity;

    HeadingThreeClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(3);
    }
}
