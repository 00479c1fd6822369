package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener
implements android.view.View.OnClickListener
{

    final EditHomeworkActivity activity;

    EditHomeworkClickListener(EditHomeworkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Every click outdents in the editor, whatever view was clicked.
        activity.editor.setOutdent();
    }
}
