/*
 * Hides the given dialog when its view is clicked. Hide keeps the dialog object, so the school
 * message screen can show the same dialog again later.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final NewMessageToSchoolActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(NewMessageToSchoolActivity newMessageToSchoolActivity, Dialog dialog) {
        this.activity = newMessageToSchoolActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.hide();
    }
}
