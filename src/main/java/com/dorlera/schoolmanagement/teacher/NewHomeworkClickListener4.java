/*
 * Click handler that applies blockquote formatting through the new homework screen's editor,
 * calling setBlockquote once per click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewHomeworkClickListener4 implements View.OnClickListener {
    final NewHomeworkActivity activity;

    NewHomeworkClickListener4(NewHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.editor.setBlockquote();
    }
}
