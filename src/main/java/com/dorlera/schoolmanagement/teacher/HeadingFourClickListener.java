/*
 * Click listener that sets the new-homework editor's current text to heading level 4, whichever
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HeadingFourClickListener implements View.OnClickListener {

    final NewHomeworkActivity activity;

    HeadingFourClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {activity.editor.setHeading(4);
    }
}
