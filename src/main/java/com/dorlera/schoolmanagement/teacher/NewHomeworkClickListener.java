/*
 * Click listener that calls setIndent on the homework activity's editor each time it is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener
    implements View.OnClickListener
{

    final NewHomeworkActivity activity;

    NewHomeworkClickListener(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.editor.setIndent();
    }
}
