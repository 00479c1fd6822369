/*
 * Hides the dialog on click; hide keeps the Dialog alive for a later show, unlike dismiss. The
 * activity reference is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class SendGroupDismissListener
        implements View.OnClickListener {
    final SendGroupMessageActivity activity;
    final Dialog dialog;

    SendGroupDismissListener(SendGroupMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.hide();
    }
}
