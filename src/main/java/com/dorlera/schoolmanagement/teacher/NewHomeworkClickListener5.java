/*
 * Click handler that applies bullet formatting through the editor of its NewHomeworkActivity
 * whenever the attached view is tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener5 implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkClickListener5(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.editor.setBullets();
    }
}
