/*
 * Toggles red text color in the homework editor, switching back to black on the next click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Color;
import android.view.View;

class EditHomeworkTextColorToggleListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    /**
     * Starts false, so the first click sets red.
     */
    private boolean colored;

    EditHomeworkTextColorToggleListener(EditHomeworkActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setTextColor(colored ? Color.BLACK : Color.RED);
        colored = !colored;
    }
}
