/*
 * Click handler that inserts a fixed link with fixed text into the editor of the held
 * NewHomeworkActivity each time its view is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {
    final NewHomeworkActivity activity;


    OpenProfileClickListener(NewHomeworkActivity newHomeworkActivity) {
        activity = newHomeworkActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.insertLink("https://github.com/wasabeef", "wasabeef");
    }
}
