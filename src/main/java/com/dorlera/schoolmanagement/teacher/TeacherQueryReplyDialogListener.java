/*
 * Dialog button listener for the query reply screen whose onClick is empty, so a button given it
 * adds no action of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class TeacherQueryReplyDialogListener implements DialogInterface.OnClickListener{
    private final TeacherQueryReplyActivity activity;

    TeacherQueryReplyDialogListener(TeacherQueryReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int arg1) {

    }
}
