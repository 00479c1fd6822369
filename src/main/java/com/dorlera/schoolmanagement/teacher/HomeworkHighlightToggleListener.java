/*
 * Toggles a yellow text background in the new-homework editor on each click, tracking the current
 * state in its own flag.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Color;
import android.view.View;

class HomeworkHighlightToggleListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    private boolean highlighted;

    HomeworkHighlightToggleListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Clicks alternate: the first sets Color.YELLOW, the second sets 0 (fully transparent),
        // the third yellow again.
        activity.editor.setTextBackgroundColor(highlighted ? 0 : Color.YELLOW);

        highlighted = !highlighted;
    }
}
