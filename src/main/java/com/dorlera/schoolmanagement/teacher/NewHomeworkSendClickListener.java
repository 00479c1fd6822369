package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkSendClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkSendClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    /**
     * Superscript handling lives in the editor; this only forwards.
     */
    public void onClick(View view) {
        activity.editor.setSuperscript();
    }
}
