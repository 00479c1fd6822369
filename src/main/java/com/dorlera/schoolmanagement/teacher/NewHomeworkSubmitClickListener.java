package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkSubmitClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkSubmitClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Strikethrough handling lives in the editor; this only forwards.
        activity.editor.setStrikeThrough();
    }
}
