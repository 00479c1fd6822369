/*
 * Text-change listener for a RichEditor, bound to an EditHomeworkActivity; onTextChange receives
 * the editor's current text and changes no state.
 */
package com.dorlera.schoolmanagement.teacher;

import jp.wasabeef.richeditor.RichEditor;

class HomeworkEditorListener implements RichEditor.OnTextChangeListener {
    final EditHomeworkActivity homeworkActivity;

    HomeworkEditorListener(EditHomeworkActivity editHomeworkActivity) {
        this.homeworkActivity = editHomeworkActivity;
    }

    @Override
    public void onTextChange(String text) {
    }
}
