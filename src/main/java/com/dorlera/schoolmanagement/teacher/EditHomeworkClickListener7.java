/*
 * Toolbar button handler for the homework editor: each tap calls setBold on the activity's editor,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener7 implements View.OnClickListener  {

    final EditHomeworkActivity EditHomeworkActivity;

    EditHomeworkClickListener7(EditHomeworkActivity EditHomeworkActivity) {
        this.EditHomeworkActivity = EditHomeworkActivity;
    }

    @Override
    public void onClick(View view)
    {
        EditHomeworkActivity.editor.setBold();
    }
}
