package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkCancelClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkCancelClickListener(EditHomeworkActivity editHomeworkActivity) {
        this.activity = editHomeworkActivity;
    }

    /**
     * A click only forwards to the setUnderline() call on the activity's editor.
     */
    @Override
    public void onClick(View v) {
        this.activity.editor.setUnderline();
    }
}
