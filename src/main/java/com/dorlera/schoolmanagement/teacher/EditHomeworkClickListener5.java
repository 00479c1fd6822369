/*
 * Click listener that applies bullet formatting through the editor of EditHomeworkActivity each
 * time its view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener5 implements View.OnClickListener {
    final EditHomeworkActivity activity;

    EditHomeworkClickListener5(EditHomeworkActivity editHomeworkActivity) {
        activity = editHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setBullets();
    }
}
