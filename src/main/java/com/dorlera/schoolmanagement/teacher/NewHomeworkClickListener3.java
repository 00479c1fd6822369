package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click forwards to the editor's align-left command; nothing else happens.
 */
class NewHomeworkClickListener3 implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkClickListener3(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.editor.setAlignLeft();
    }
}
