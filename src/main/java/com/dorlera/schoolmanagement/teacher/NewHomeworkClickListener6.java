package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener6 implements View.OnClickListener {
    final NewHomeworkActivity binder;

    NewHomeworkClickListener6(NewHomeworkActivity binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        // Calls b() on the editor on click.
        binder.editor.b();
    }
}
