package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkRefreshListener
        implements View.OnClickListener
{
    final EditHomeworkActivity activity;

    EditHomeworkRefreshListener(EditHomeworkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // A click does nothing but call setBlockquote() on the activity's editor.
        activity.editor.setBlockquote();
    }
}
