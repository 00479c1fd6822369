package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener6 implements View.OnClickListener {
    final NewHomeworkActivity binder;

    NewHomeworkClickListener6(NewHomeworkActivity binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        // Inserts a checkbox into the editor on click.
        binder.editor.insertTodo();
    }
}
