package com.dorlera.schoolmanagement.teacher;

import jp.wasabeef.richeditor.RichEditor;

class HomeworkEditorListener implements RichEditor.d_2 {
    final EditHomeworkActivity homeworkActivity;

    HomeworkEditorListener(EditHomeworkActivity editHomeworkActivity) {
        this.homeworkActivity = editHomeworkActivity;
    }

    @Override
    public void a(String str) {
    }
}
