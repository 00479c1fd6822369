/*
 * View click handler that dismisses the dialog it was built with, whichever view is clicked; the
 * SendTeacherMessageActivity is only stored alongside it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final SendTeacherMessageActivity activity;
    final Dialog dialog;

    DismissClickListener2(SendTeacherMessageActivity sendTeacherMessageActivity, Dialog dialog2) {
        activity = sendTeacherMessageActivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
