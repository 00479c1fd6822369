/*
 * Click handler that hides the dialog it was given each time its view is tapped, holding the
 * EditAssignmentActivity as well.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class HideDialogClickListener implements View.OnClickListener {

    final EditAssignmentActivity activity;
    final Dialog dialog;
    HideDialogClickListener(EditAssignmentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // hide() keeps the Dialog instance alive so it can be shown again, unlike dismiss().
        dialog.hide();
    }
}
