package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkSaveClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkSaveClickListener(NewHomeworkActivity newHomeworkActivity) {
        this.activity = newHomeworkActivity;
    }

    /**
     * A click only forwards to the setItalic() call on the activity's editor.
     */
    @Override
    public void onClick(View v) {
        this.activity.editor.setItalic();
    }
}
