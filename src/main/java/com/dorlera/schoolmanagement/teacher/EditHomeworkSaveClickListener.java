package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkSaveClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkSaveClickListener(EditHomeworkActivity editHomeworkActivity) {
        this.activity = editHomeworkActivity;
    }

    /**
     * A click only forwards to the setStrikeThrough() call on the activity's editor.
     */
    @Override
    public void onClick(View v) {
        this.activity.editor.setStrikeThrough();
    }
}
