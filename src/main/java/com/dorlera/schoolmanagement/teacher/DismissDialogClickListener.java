/*
 * Hides the given dialog when its view is clicked. Hide keeps the dialog object, so the edit
 * homework screen can show the same dialog again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final EditHomeworkActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(EditHomeworkActivity editHomeworkActivity, Dialog dialog) {
        this.activity = editHomeworkActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.hide();
    }
}
