/*
 * On a click, dismisses the dialog passed in. The activity is stored but not used here.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class SendMessageDismissClickListener implements View.OnClickListener {
    final SendStudentMessageActivity activity;
    final Dialog dialog;

    SendMessageDismissClickListener(SendStudentMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
