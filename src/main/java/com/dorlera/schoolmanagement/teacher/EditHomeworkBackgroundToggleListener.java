/*
 * Toggles yellow text highlighting in the homework editor on each click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Color;
import android.view.View;

class EditHomeworkBackgroundToggleListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    /**
     * Starts false, so the first click applies yellow and the second sets the background back to
     * transparent.
     */
    private boolean highlighted;

    EditHomeworkBackgroundToggleListener(EditHomeworkActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setTextBackgroundColor(highlighted ? Color.TRANSPARENT : Color.YELLOW);
        highlighted = !highlighted;
    }
}
