/*
 * Click listener that sets right alignment on the editor of the activity passed at construction,
 * ignoring the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EditHomeworkClickListener4
    implements View.OnClickListener
{

    final EditHomeworkActivity activity;

    EditHomeworkClickListener4(EditHomeworkActivity editHomeworkActivity) {
        activity = editHomeworkActivity;
    }

    public void onClick(View view) {
        activity.editor.setAlignRight();
    }
}
