/*
 * Click listener for a SendTeacherMessageActivity dialog that only calls hide() on it, so the
 * dialog object stays available to be shown again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class TeacherMessageDismissListener implements View.OnClickListener {

    final SendTeacherMessageActivity activity;
    final Dialog dialog;

    TeacherMessageDismissListener(SendTeacherMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
