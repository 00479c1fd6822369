/*
 * Text-change callback for a RichEditor on the new-homework screen; its body is empty, so editor
 * edits trigger no work here.
 */
package com.dorlera.schoolmanagement.teacher;

import jp.wasabeef.richeditor.RichEditor;

class HomeworkEditorListener2 implements RichEditor.OnTextChangeListener {
    final NewHomeworkActivity activity;

    HomeworkEditorListener2(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
    }
}
